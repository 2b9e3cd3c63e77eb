/*
 * Checks for a newer app build and offers to install it. start asks the model for update info and
 * compares its version number with the installed version code. A higher number opens an update
 * dialog; otherwise a latest-version toast appears only when showold is true. Confirming the
 * dialog starts DownloadService with the update URL.
 */
package cn.com.telnevan.i.presenter;

import android.content.Context;
import android.content.Intent;

import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.contract.UpdateAppContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ZKUpdateModel;
import cn.com.telnevan.i.service.DownloadService;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.rey.material.app.Dialog;

import okhttp3.Response;

public class ZKUpdateAppPresenter implements UpdateAppContract.Presenter {
    private ZKUpdateModel updateModle = new ZKUpdateModel();
    private Context context;

    public ZKUpdateAppPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        // The no-argument start runs the check silently when the app is already up to date.
        start(false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start(final boolean showold) {
        updateModle.checkUpdate(new LoadObjectListener<APPUpdateBean>() {
            @Override
            public void onSuccess(APPUpdateBean s, Object... args) {
                if (s != null) {
                    if (s.version > AppUtils.getVersionCode()) {
                        showDialog(s);
                    } else if (showold) {
                        ToastUtils.showToast("恭喜您，已经是最新版本！");
                    }
                }
            }

            @Override
            public void onFail(Response response, Object... obj) {

            }
        });
    }

    public void showDialog(final APPUpdateBean appUpdateBean) {
        String title = "发现新版本：" + appUpdateBean.versionLabel;
        // Each feature line is appended with a trailing newline; e.g. two features a and b give a,
        // newline, b, newline.
        String content = "";
        for (String s : appUpdateBean.features) {
            content += s + "\n";
        }
        String negative = "";
        // A forced update passes an empty negative label instead of the decline text.
        if (appUpdateBean.force) {
            negative = "";
        } else {
            negative = "暂不更新";
        }
        DialogUtils.showDialog(context, title, content, "立即更新", negative, new DialogUtils.OnDialogListener2() {
            @Override
            public void onPositiveActionClicked(Dialog dialog) {
                context.startService(new Intent(context, DownloadService.class).putExtra("url", appUpdateBean.updateUrl));
                dialog.dismiss();
            }

            @Override
            public void onNegativeActionClicked(Dialog dialog) {
                // Declining a forced update ends the process instead of only closing the dialog.
                if (appUpdateBean.force) {
                    System.exit(0);
                }
                dialog.dismiss();
            }
        });

    }
}
