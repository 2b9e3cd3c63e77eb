/*
 * Banner page holder that can show either a still image or a video player for each BannerData.
 * createView inflates one layout that holds both views and gives the image a stretched hierarchy
 * with a fade-in and a placeholder. UpdateUI then shows whichever view the item's type string
 * selects and hides the other. Types other than the two constants leave both views as they were.
 */
package cn.com.telnevan.i.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.utils.AppUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.edu.videoplayer_lib.VideoPlayerManager;
import com.edu.videoplayer_lib.player.VideoPlayerStandard;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseInfoBannerHolder implements Holder<BannerData> {

    public final static String TYPE_PHOTO = "img";
    /**
     * Compared with BannerData.type in UpdateUI using equals, so the match is exact and
     * case-sensitive.
     */
    public final static String TYPE_VIDEO = "video";
    public SimpleDraweeView imgView;
    public VideoPlayerStandard videoView;
    public String type;
    public View holderView;
    @Override
    public View createView(Context context) {
        // Static flag on the player manager, set again each time a page view is created.
        VideoPlayerManager.IS_LIVE=false;
        // Inflated with no parent, so the layout parameters declared on the layout's root element
        // are not applied.
        holderView = LayoutInflater.from(context).inflate(R.layout.layout_course_info_holder, null);
        videoView = (VideoPlayerStandard) holderView.findViewById(R.id.video);
        imgView = (SimpleDraweeView)holderView.findViewById(R.id.img);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setPlaceholderImage(context.getResources().getDrawable(R.mipmap.home_placeholder))
                .build();
        imgView.setHierarchy(hierarchy);
        AppUtils.changePlaceholderImage(imgView);
        return holderView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerData data) {
        this.type = data.type;
        if (TYPE_PHOTO.equals(type)) {
            // Both visibilities are set on every bind, so a view shown by an earlier binding of
            // the other type is hidden again.
            imgView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imgView.setImageURI(Uri.parse(data.image));
        } else if (TYPE_VIDEO.equals(type)) {
            imgView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUpNormal(data.link, 1, 0, "");
            // The cover is made visible and filled with the item's image through Glide, so the
            // video page shows a picture before playback starts.
            videoView.imgCover.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.image).into(videoView.imgCover);
        }
    }
}
