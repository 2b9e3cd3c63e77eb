// Stand-in for the vendor video player com.edu.videoplayer_lib, written from this app's calls: a dark frame showing the cover image; it takes the url and the play/pause/release calls but decodes nothing.
package com.edu.videoplayer_lib.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class VideoPlayerStandard extends AbsVideoPlayer {

    public ImageView imgCover;

    private String mUrl;
    private boolean mPlaying;

    public VideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        imgCover = new ImageView(context);
        imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * objects: the title, or extra player options, as the callers pass them.
     */
    public void setUpNormal(String url, int screen, Object... objects) {
        mUrl = url;
        mPlaying = false;
    }

    /**
     * A CC (bokecc) video id instead of a url.
     */
    public void setUpCC(String url, int screen, Object... objects) {
        mUrl = url;
        mPlaying = false;
    }

    public void performStartClick() {
        if (mUrl != null) {
            mPlaying = true;
            becomeCurrent();
        }
    }

    public void pauseVideo() {
        mPlaying = false;
    }

    @Override
    public void release() {
        mPlaying = false;
        super.release();
    }

    public void hideFullscreen() {
    }
}
