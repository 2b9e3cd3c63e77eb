/*
 * Plays one audio file at a time with MediaPlayer and reports its position about once a second to
 * the UpdateProgress given at construction. The expected order is setOnCompletionListener, then
 * loadAudio to prepare, then startAudio; pauseAudio and resetTimer stop the reports, and
 * resetTimer also releases the player. The listener is copied onto each new player in loadAudio,
 * so one set after loading applies only from the next load.
 */
package cn.com.telnevan.i.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Stands in for the missing voice player of the Q&A recorder (activity/qa/RecordAudioActivity),
 * written from its calls: a PlayTasker on Android's MediaPlayer that reports the play position.
 */
public class Audio {

    public interface UpdateProgress {
        void updateProgress(long curPos);
    }

    /**
     * Created once per Audio; each loadAudio replaces only the player inside it.
     */
    private final PlayTasker playTasker = new PlayTasker();
    private final UpdateProgress updateProgress;

    public Audio(UpdateProgress updateProgress) {
        this.updateProgress = updateProgress;
    }

    public PlayTasker getPlayTasker() {
        return playTasker;
    }

    public class PlayTasker {
        private MediaPlayer mMediaPlayer;
        private MediaPlayer.OnCompletionListener completionListener;
        /**
         * Bound to the main looper, so the progress reports run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself only while playing, so reports stop by themselves at
                // completion. Example: a 3.5 s clip reports about 0, 1000, 2000 and 3000 ms.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    updateProgress.updateProgress(mMediaPlayer.getCurrentPosition());
                    handler.postDelayed(this, 1000);
                }
            }
        };

        public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
            completionListener = listener;
        }

        /** Prepares the file for playing; startAudio plays it. */
        public void loadAudio(String path) {
            // Releases any earlier player first, so at most one player exists.
            resetTimer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(completionListener);
            try {
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // A file that cannot be prepared leaves mMediaPlayer null, so a following
                // startAudio does nothing.
                resetTimer();
            }
        }

        public void startAudio() {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                // Posted at once, so the first report comes as playing starts.
                handler.post(progress);
            }
        }

        public void pauseAudio() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            // The reports are cancelled even when nothing was playing.
            handler.removeCallbacks(progress);
        }

        public boolean isPlaying() {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        }

        /** Stops the progress reports and releases the player. */
        public void resetTimer() {
            handler.removeCallbacks(progress);
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
}
