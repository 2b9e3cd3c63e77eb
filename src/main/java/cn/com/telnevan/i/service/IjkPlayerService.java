/*
 * Runs an audio player inside a bound Android service and reports playback progress to one
 * listener. onCreate builds a single PlayTasker, which clients reach through the LocalBinder
 * returned by onBind. loadAudio replaces any current IjkMediaPlayer, wires the stored listeners
 * into it and prepares it asynchronously. When preparation finishes, the player starts and a
 * once-a-second Timer begins. Each tick reads position and duration on the timer thread and passes
 * them through a Handler to the progress listener. resetTimer, also run from onDestroy, stops the
 * ticks and releases the player; it shares the PlayTasker lock with the tick.
 */
package cn.com.telnevan.i.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 服务
 */

public class IjkPlayerService extends Service {

    /**
     * Created in onCreate and returned unchanged to every client that binds.
     */
    private IBinder mBinder;
    private PlayTasker playTasker;
    /**
     * Message code for progress ticks; the handler ignores any other what value.
     */
    private static int HANDLER_PROGRESS = 0;// 返回进度
    private String path;
    public interface UpdateProgressListener{
        //更新进度
        void updateProgress(long currentPositon, long duration);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        playTasker =  new PlayTasker();
        mBinder  = new LocalBinder();
    }

    /**
     * Holds the player, the tick timer and the caller's listeners; one instance lives for the
     * service's lifetime and is dropped in onDestroy.
     */
    public class PlayTasker{
        private IjkMediaPlayer mMediaPlayer;
        private Timer timer;
        /**
         * Cached at each prepare so getDuration still has a value after the player has been reset.
         */
        private long duration = 0;//总时长
        /**
         * Read on every tick, so setting it takes effect at once.
         */
        private UpdateProgressListener mProgressListener;
        /**
         * Read by the wrapper when preparation finishes, so it can still be set after loadAudio as
         * long as that happens before prepare completes.
         */
        private IMediaPlayer.OnPreparedListener onPreparedListener;
        /**
         * The completion, seek, info and buffering listeners are only copied into a player inside
         * loadAudio, so setting one afterwards affects the next load, not the current player.
         */
        private IMediaPlayer.OnCompletionListener completionListener;
        private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
        private IMediaPlayer.OnInfoListener infoListener;
        private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
        private IMediaPlayer.OnErrorListener onErrorListener;
        /**
         * The first tick comes 1000 ms after the call and then every 1000 ms; in this code it is
         * called from the prepared callback.
         */
        public void startTimer() {
            TimerTask task = new TimerTask() {
                public void run() {
                    // Takes the same lock as resetTimer, so a tick never reads a player that is
                    // being reset and released.
                    synchronized (PlayTasker.this) {
                    Message msg = timerHandler.obtainMessage();
                    if (mMediaPlayer != null) {
                        // Position and duration are read together so the listener gets a matching
                        // pair, e.g. {30000, 180000} in the player's units.
                        long[] progrss = new long[]{mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration()};
                        msg.obj = progrss;
                    }
                    msg.what = HANDLER_PROGRESS;
                    // A tick after the player is cleared sends nothing.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        timerHandler.sendMessage(msg);
                    }
                    }
                }
            };
            timer = new Timer();
            timer.schedule(task, 1000, 1000);
        }
        /**
         * Cancels the tick timer and releases the player, leaving both null; a null timer or
         * player is just skipped.
         */
        public synchronized void resetTimer(){
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if(mMediaPlayer != null){
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        /**
         * Replaces any current player with a new one for the given URI string; playback starts on
         * its own once asynchronous preparation succeeds.
         */
        public void loadAudio(String path){
            try {
                if (mMediaPlayer != null) {
                    // Drops the previous player and its timer first, so two players never play or
                    // tick at the same time.
                    resetTimer();
                }
                mMediaPlayer = new IjkMediaPlayer();
                // Wraps the caller's prepared listener so the timer, the cached duration and the
                // start all happen before that listener is notified.
                mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        startTimer();
                        duration = mMediaPlayer.getDuration();
                        mMediaPlayer.start();
                        if(onPreparedListener != null){
                            onPreparedListener.onPrepared(mp);
                        }
                    }
                });
                mMediaPlayer.setOnCompletionListener(completionListener);
                mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                mMediaPlayer.setOnInfoListener(infoListener);
                mMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                // A failing setDataSource or prepareAsync falls into the catch below, which only
                // prints, leaving mMediaPlayer set to the new unprepared player.
                mMediaPlayer.setDataSource(IjkPlayerService.this, Uri.parse(path));
                mMediaPlayer.prepareAsync();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Does nothing before any load or after a reset.
         */
        public void pauseAudio(){
            if(mMediaPlayer == null)
                return;
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
        }
        public void startAudio(){
            if(mMediaPlayer == null){
                return;
            }
            if(!mMediaPlayer.isPlaying()){
                mMediaPlayer.start();
            }
        }
        public void stopAudio(){
            if(mMediaPlayer == null){
                return;
            }
            // Stops only while playing.
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
        }
        /**
         * Passed straight to the player; nothing here clamps progress to the track's length.
         */
        public void setSeekTo(long progress){
            if(mMediaPlayer == null)
                return;
            mMediaPlayer.seekTo(progress);
        }
        /**
         * Releases the player but keeps the reference, unlike resetTimer.
         */
        public void release(){
            if(mMediaPlayer != null){
                mMediaPlayer.release();
            }
        }
        /**
         * After a reset this falls back to the duration cached at the last prepare, and to 0 if
         * nothing was ever prepared.
         */
        public long getDuration(){
            return mMediaPlayer == null? duration : mMediaPlayer.getDuration();
        }
        /**
         * Returns 0 when no player exists.
         */
        public long getCurrentPosition(){
            return mMediaPlayer == null? 0 : mMediaPlayer.getCurrentPosition();
        }
        public IjkMediaPlayer getMediaPlayer(){
            return mMediaPlayer == null? null : mMediaPlayer;
        }
        public boolean isPlaying(){
            return mMediaPlayer == null? false : mMediaPlayer.isPlaying();
        }
        public void setOnUpdateProgressListener(UpdateProgressListener updateProgressListener){
            mProgressListener = updateProgressListener;
        }
        public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener seekCompleteListener){
            this.seekCompleteListener = seekCompleteListener;
        }
        public void setOnInfoListener(IMediaPlayer.OnInfoListener infoListener){
            this.infoListener = infoListener;
        }
        public void setOnCompletionListener(IMediaPlayer.OnCompletionListener completionListener){
            this.completionListener = completionListener;
        }
        public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener){
            this.bufferingUpdateListener = bufferingUpdateListener;
        }
        public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener){
            this.onPreparedListener = onPreparedListener;
        }

        /**
         * Built with the no-argument constructor while PlayTasker is constructed in onCreate, so
         * it is bound to the main thread's looper and progress callbacks run there.
         */
        private Handler timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HANDLER_PROGRESS) {
                    // obj is always set on a sent message, since a message is sent only when the
                    // player is non-null, and obj is filled under that same check within the lock.
                    long[] pos = (long [])msg.obj;
                    //播放进度
                    if(mProgressListener != null){
                        mProgressListener.updateProgress(pos[0], pos[1]);
                    }
                }
            }
        };
    }


    /**
     * Clients cast the binder from onBind to this type to reach the PlayTasker directly, which
     * works only for callers in the same process.
     */
    public class LocalBinder extends Binder {
        //得到当前的播放控制对象
        public PlayTasker getService(){
            // Returns null after onDestroy has cleared playTasker.
            return playTasker;
        }
    }

    /**
     * Stops the timer and frees the player before the tasker is dropped, so no further ticks are
     * scheduled after the service ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playTasker != null){
            playTasker.resetTimer();
            playTasker.release();
            playTasker = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
