/*
 * Banner page holder for ConvenientBanner: createView builds one rounded Fresco image view in
 * code, and UpdateUI loads the page's image into it. The view is kept in a field, so UpdateUI must
 * run after createView on the same instance.
 */
package cn.com.telnevan.i.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.zk.OldBannerData;
import cn.com.telnevan.i.utils.FlavorUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class ZKBannerHolderView implements Holder<OldBannerData> {

    private SimpleDraweeView mSimpleDraweeView;

    @Override
    public View createView(Context context) {
        // 用代码创建图片控件
        mSimpleDraweeView = new SimpleDraweeView(context);

        // Fades in over 300 ms, stretches the image to fill the view with FIT_XY, rounds the
        // corners at a radius of 25, and shows the placeholder with CENTER_INSIDE, which only
        // scales it down if it is larger than the view.
        GenericDraweeHierarchy hierarchy =
                new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(300).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).setRoundingParams(RoundingParams.fromCornersRadius(25f)).setPlaceholderImage(context.getResources().getDrawable(R.mipmap.home_placeholder)).setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).build();
        mSimpleDraweeView.setHierarchy(hierarchy);
        // Runs after setHierarchy so it acts on the hierarchy just set; setting a hierarchy
        // afterwards would replace it.
        FlavorUtils.changePlaceholderImage(mSimpleDraweeView);
        return mSimpleDraweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, OldBannerData data) {
        // An empty image string leaves the view as it is, so a fresh view keeps showing the
        // placeholder.
        if (!TextUtils.isEmpty(data.getImage())) {
            mSimpleDraweeView.setImageURI(Uri.parse(data.getImage()));
        }
    }
}
