/*
 * Banner page holder that shows one image per BannerData in a Fresco SimpleDraweeView. createView
 * builds the view with a 300 ms fade-in, a stretched image, and a placeholder used both while
 * loading and on failure. It rounds the corners by 8dp unless rounding was turned off in the
 * constructor. UpdateUI then loads the item's image URI into that same view, so createView must
 * run first.
 */
package cn.com.telnevan.i.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.utils.DensityUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageHolderView implements Holder<BannerData> {
    private SimpleDraweeView mSimpleDraweeView;
    /**
     * false keeps the picture's square corners.
     */
    private boolean round = true;

    /**
     * The default keeps rounding on.
     */
    public BannerImageHolderView() {
    }

    public BannerImageHolderView(boolean round) {
        this.round = round;
    }

    @Override
    public View createView(Context context) {
        mSimpleDraweeView = new SimpleDraweeView(context);
        //圆形裁剪参数
        RoundingParams rp = new RoundingParams();
        rp.setRoundAsCircle(true);
        // The later fromCornersRadius call replaces the circle params set above, so the built
        // hierarchy uses 8dp corner rounding, converted to pixels for the screen density by dp2px.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())

                //淡入淡出动画持续时间（ms）
                .setFadeDuration(300)
                //图片显示的scaleType
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)//图片的显示方式
                //占位符图片
                .setPlaceholderImage(context.getResources().getDrawable(R.mipmap.home_placeholder))
                //占位符图片的scaleType
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                // 加载失败占位符图片
                .setFailureImage(context.getResources().getDrawable(R.mipmap.home_placeholder))
                //加载失败的占位符图片的scaleType
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                //设置圆角图片
                .setRoundingParams(rp)
                .setRoundingParams(RoundingParams.fromCornersRadius(DensityUtils.dp2px(8.0F)))
                .build();
        // Null rounding params remove the corner clipping; each createView call builds a new
        // hierarchy, so this affects only this holder's view.
        if (!round) {
            hierarchy.setRoundingParams(null);
        }
        mSimpleDraweeView.setHierarchy(hierarchy);
        return mSimpleDraweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerData data) {
        // Reuses the view made in createView and only changes the image source for the given
        // position.
        mSimpleDraweeView.setImageURI(Uri.parse(data.getImage()));
    }
}
