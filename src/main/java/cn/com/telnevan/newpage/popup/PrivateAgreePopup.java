/*
 * Agreement prompt 88% of the app width wide. tv_fwxy and tv_ystk each open WebViewActivity with a
 * URL from a string resource and a title. tv_btn reports consent through the ButtonClick callback
 * and then dismisses the popup.
 */
package cn.com.telnevan.newpage.popup;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PrivateAgreePopup extends CenterPopupView {

    /**
     * Dereferenced when tv_btn is tapped, so a null callback throws at that point rather than at
     * construction.
     */
    ButtonClick buttonClick;

    public PrivateAgreePopup(@NonNull Context context, ButtonClick buttonClick) {
        super(context);
        this.buttonClick = buttonClick;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.88);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.88);
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.tv_fwxy).setOnClickListener(v -> {
            // WebViewActivity receives the page through the extras "url" and "title"; the other
            // link below uses the same keys.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", getResources().getString(R.string.agreement_url));
            intent.putExtra("title", "服务协议");
            getContext().startActivity(intent);
        });
        findViewById(R.id.tv_ystk).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", getResources().getString(R.string.privacy_url));
            intent.putExtra("title", "隐私条款");
            getContext().startActivity(intent);
        });
        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            // agree runs before dismiss, so the callback fires while the popup is still showing.
            buttonClick.agree();
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_private_agree;
    }

    /**
     * Has a single method, so only consent is reported; closing the popup any other way calls
     * nothing here.
     */
    public interface ButtonClick {
        void agree();
    }
}
