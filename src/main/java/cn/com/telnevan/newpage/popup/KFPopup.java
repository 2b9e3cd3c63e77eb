/*
 * Full-width centered popup that loads one fixed remote image into iv_code and dismisses when
 * iv_close is tapped.
 */
package cn.com.telnevan.newpage.popup;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class KFPopup extends CenterPopupView {
    public KFPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ImageView iv_code = findViewById(R.id.iv_code);
        // FIT_CENTER scales the image to fit inside the view while keeping its aspect ratio, so it
        // is shown whole.
        iv_code.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).asBitmap().load("https://www.learnsite.example/tp/PC/b2c/b2cImg/new/app/kf001.png").into(iv_code);
    }

    /**
     * Max width and popup width both equal the app width, so the popup spans the full width.
     */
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
        return R.layout.popup_kf;
    }
}
