/*
 * Centered popup that plays the video at the URL given at construction. The player is found and
 * set up in onCreate and released in onDismiss, so onDismiss relies on onCreate having run first.
 * The close icon only dismisses the popup, which in turn triggers that release.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.GlideApp;
import cn.com.telnevan.i.R;

import com.edu.videoplayer_lib.player.VideoPlayerStandard;
import com.lxj.xpopup.core.CenterPopupView;

public class PlayVideoPopupView extends CenterPopupView {

    public String playUrl;

    public VideoPlayerStandard videoView;

    public PlayVideoPopupView(@NonNull Context context, String playUrl) {
        super(context);
        this.playUrl = playUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Releasing here stops the player however the popup closes, not only through the close
        // icon.
        videoView.release();
    }

    private void initView() {
        videoView = findViewById(R.id.video);
        videoView.setUpNormal(playUrl, 1, 0, "");
        // The cover image is shown before playback and filled with the placeholder resource below.
        videoView.imgCover.setVisibility(View.VISIBLE);

        // Fullscreen is hidden, so playback stays inside the popup.
        videoView.hideFullscreen();

        GlideApp.with(getContext()).load("").placeholder(R.mipmap.home_placeholder_big).into(videoView.imgCover);


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoPopupView.this.dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_play_video;
    }
}
