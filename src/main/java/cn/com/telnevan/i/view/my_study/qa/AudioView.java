/*
 * Controller that plays one local audio file at a time and pushes a play or pause icon and a
 * seconds label to its callback. startMediaPlayer releases any previous player and prepares
 * asynchronously. onClick, stop and the total-time display act only after preparation has
 * finished. While playing, a main-thread task refreshes the remaining time every 500 ms. onDestroy
 * releases the player and drops the callback, after which every display call does nothing.
 */
package cn.com.telnevan.i.view.my_study.qa;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 问答里的语音播放: 本身不是控件, 播放状态和时长通过 AudioViewCallback 显示在宿主的图标和文字上
 */
public class AudioView {

    private AudioViewCallback mCallback;
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and the next release; every call that needs a prepared player
     * checks it.
     */
    private boolean mPrepared = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while playing, so pausing or reaching the end stops the loop on its next
     * run.
     */
    private Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                showTime(mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public AudioView(AudioViewCallback callback) {
        mCallback = callback;
    }

    /**
     * 准备播放本地音频文件, 准备好后显示总时长
     */
    public void startMediaPlayer(String path) {
        release();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    init();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    init();
                }
            });
            // Preparation finishes later through the listener, so an onClick before then is
            // ignored.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 显示未播放状态: 播放图标 + 总时长
     */
    public void init() {
        mHandler.removeCallbacks(mProgressTask);
        if (mCallback == null) {
            return;
        }
        mCallback.setAudioImage(android.R.drawable.ic_media_play);
        if (mMediaPlayer != null && mPrepared) {
            showTime(mMediaPlayer.getDuration());
        }
    }

    /**
     * 点击语音: 播放中则暂停, 否则开始播放
     */
    public void onClick() {
        if (mMediaPlayer == null || !mPrepared) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProgressTask);
            if (mCallback != null) {
                mCallback.setAudioImage(android.R.drawable.ic_media_play);
            }
        } else {
            mMediaPlayer.start();
            if (mCallback != null) {
                mCallback.setAudioImage(android.R.drawable.ic_media_pause);
            }
            mHandler.post(mProgressTask);
        }
    }

    /**
     * 停止播放并回到开头
     */
    public void stop() {
        if (mMediaPlayer != null && mPrepared) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            // Rewinds so the next onClick plays from the start.
            mMediaPlayer.seekTo(0);
            init();
        }
    }

    public void onDestroy() {
        release();
        mCallback = null;
    }

    private void release() {
        mHandler.removeCallbacks(mProgressTask);
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void showTime(int millis) {
        if (mCallback != null) {
            // Rounds up to whole seconds: 1500 ms shows 2 and 0 ms shows 0. Negative values clamp
            // to 0.
            mCallback.setAudioText(Math.max(0, (millis + 999) / 1000) + "''");
        }
    }

    public interface AudioViewCallback {
        void setAudioText(String time);

        void setAudioImage(int res);
    }
}
