/*
 * Full-width centered popup that shows a banner's DefaultPic. Tapping the image dismisses the
 * popup and passes the banner to BannerClickUtils.click. Tapping iv_close only dismisses it.
 */
package cn.com.telnevan.newpage.popup;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.newpage.utils.BannerClickUtils;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class MessagePopup extends CenterPopupView {
    /**
     * Read in onCreate, so it must be non-null before the popup is shown.
     */
    private BannerData bannerData;

    public MessagePopup(@NonNull Context context, BannerData data) {
        super(context);
        bannerData = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ImageView iv_bg = findViewById(R.id.iv_bg);
        iv_bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).asBitmap().load(bannerData.DefaultPic).into(iv_bg);

        iv_bg.setOnClickListener(view -> {
            // The popup is dismissed before the banner's click action runs, so it is already
            // closing when that action starts.
            dismiss();
            BannerClickUtils.click(getContext(), bannerData);
        });
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_message;
    }
}
