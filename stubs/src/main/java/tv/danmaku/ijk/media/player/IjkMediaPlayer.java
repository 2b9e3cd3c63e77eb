// Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), written from this app's calls: no decoder here, so prepareAsync never reaches prepared; the other calls only keep the state.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private Uri mUri;
    private boolean mPlaying;
    private long mPosition;

    public void setDataSource(Context context, Uri uri) throws IOException {
        mUri = uri;
    }

    public void prepareAsync() {
    }

    public void start() {
        if (mUri != null) {
            mPlaying = true;
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    public void seekTo(long msec) {
        mPosition = msec;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    /**
     * Nothing is ever prepared, so the duration is unknown: 0.
     */
    public long getDuration() {
        return 0;
    }

    public void reset() {
        mUri = null;
        mPlaying = false;
        mPosition = 0;
    }

    public void release() {
        reset();
    }

    /**
     * Listeners are dropped here and never called, while ijkplayer keeps and calls them.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
