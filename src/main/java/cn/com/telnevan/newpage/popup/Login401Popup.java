/*
 * Reuses the privacy-agreement layout to show a single message. It hides tv_fwxy, tv_ystk and
 * tv_with, puts the constructor's message into tv_des and makes tv_btn only dismiss the popup.
 */
package cn.com.telnevan.newpage.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class Login401Popup extends CenterPopupView {

    /**
     * Text for tv_des; it is set only by the constructor.
     */
    String message;

    public Login401Popup(@NonNull Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected int getMaxWidth() {
        // Width is 88% of the app width, truncated to int; for example, 1080 px gives (int) 950.4
        // = 950 px.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.88);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.88);
    }

    @Override
    protected void onCreate() {
        // These three views are the agreement links and their joining text in the shared layout;
        // they are hidden because this popup shows only the message.
        findViewById(R.id.tv_fwxy).setVisibility(GONE);
        findViewById(R.id.tv_ystk).setVisibility(GONE);
        findViewById(R.id.tv_with).setVisibility(GONE);
        TextView tv_des = findViewById(R.id.tv_des);
        tv_des.setText(message);

        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_private_agree;
    }
}
