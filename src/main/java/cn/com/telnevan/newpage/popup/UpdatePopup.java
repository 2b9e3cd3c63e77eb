/*
 * Update prompt 80% of the app width wide, built from an APPUpdateBean. It shows the version label
 * and the feature list, a tv_ext button that dismisses, and a tv_btn that opens updateUrl with
 * ACTION_VIEW. When force is set, tv_ext is hidden, so the popup cannot be closed through it.
 */
package cn.com.telnevan.newpage.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class UpdatePopup extends CenterPopupView {
    private APPUpdateBean appUpdateBean;

    public UpdatePopup(@NonNull Context context, APPUpdateBean data) {
        super(context);
        appUpdateBean = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("最新版本为" + appUpdateBean.versionLabel + ",是否更新？");

        TextView tv_content = findViewById(R.id.tv_content);
        // Each feature is followed by a newline, so the text ends with one; for example, ["a",
        // "b"] becomes "a\nb\n". features must be non-null or the loop throws.
        StringBuilder content = new StringBuilder();
        for (String s : appUpdateBean.features) {
            content.append(s).append("\n");
        }
        tv_content.setText(content.toString());

        findViewById(R.id.tv_ext).setOnClickListener(v -> dismiss());

        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            // startActivity throws when no installed app handles the URI; the catch turns that
            // into a toast. The popup stays open either way.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateBean.updateUrl));
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast("未找到可用浏览器和下载工具，请到手机应用市场或官网更新APP");
            }
        });

        // Hiding tv_ext leaves its dismiss listener set but unreachable, so tv_btn is the only
        // button shown.
        if (appUpdateBean.force) {
            findViewById(R.id.tv_ext).setVisibility(GONE);
        }
    }

    @Override
    protected int getMaxWidth() {
        // Width is 80% of the app width, truncated to int; for example, 1080 px gives 864 px.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.8);
    }


    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.8);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update;
    }
}
