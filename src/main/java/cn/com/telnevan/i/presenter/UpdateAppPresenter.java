/*
 * Checks for a newer app version through UpdateModel and shows an update popup when the server
 * reports a higher version code than the installed one. Unlike the other presenters it has no view
 * and needs only a Context for the popup.
 */
package cn.com.telnevan.i.presenter;

import android.content.Context;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.contract.UpdateAppContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.UpdateModel;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.newpage.popup.UpdatePopup;

import com.lxj.xpopup.XPopup;

import okhttp3.Response;

public class UpdateAppPresenter implements UpdateAppContract.Presenter {

    private UpdateModel updateModle;
    private Context context;

    public UpdateAppPresenter(Context context) {
        updateModle = new UpdateModel();
        this.context = context;
    }

    /**
     * showold decides whether an up-to-date result is announced; start() passes false, so routine
     * checks stay silent. A null reply or a failed request shows nothing.
     */
    @Override
    public void start(boolean showold) {
        updateModle.checkUpdate(new LoadObjectListener<APPUpdateBean>() {
            @Override
            public void onSuccess(APPUpdateBean data, Object... params) {
                if (data != null) {
                    // Compares version codes as numbers: a server version of 12 against an
                    // installed 11 opens the dialog, while 11 against 11 does not.
                    if (data.version > AppUtils.getVersionCode()) {
                        showDialog(data);
                    } else {
                        if (showold) {
                            ToastUtils.showToast("恭喜您，已经是最新版本！");
                        }
                    }
                }
            }

            @Override
            public void onFail(Response response, Object... params) {

            }
        });
    }

    @Override
    public void start() {
        start(false);
    }

    public void showDialog(APPUpdateBean data) {
        // The popup is built on the application instance, while UpdatePopup receives the stored
        // context; touching outside or pressing back does not dismiss it.
        new XPopup.Builder(BaseApplication.getInstance())
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .offsetY(150)
                .asCustom(new UpdatePopup(context, data))
                .show();
    }

    @Override
    public void onDestroy() {
    }


}
