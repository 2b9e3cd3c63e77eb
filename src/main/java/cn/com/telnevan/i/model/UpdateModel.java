/*
 * Checks the server for an app update and fetches the agreement document. checkUpdate reports to a
 * LoadObjectListener. getAgreement has no listener and hands its result to the application
 * instance.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.bean.AgreementBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.Urls;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateModel extends BaseModel {
    public void checkUpdate(final LoadObjectListener listener) {
        // The update URL comes from Urls, not from a literal here.
        OkGo.get(Urls.getUpdateUrl()).execute(new JsonCallback<APPUpdateBean>() {
            @Override
            public void onSuccess(APPUpdateBean appUpdateBean, Call call, Response response) {
                // Any non-null parsed bean is reported as success, with no Success flag check as
                // in the other models.
                if (appUpdateBean != null){
                    listener.onSuccess(appUpdateBean);
                }else{
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }

    public void getAgreement() {
        // Only onSuccess is overridden, so errors get JsonCallback's default handling and nothing
        // is saved.
        OkGo.get("https://api.learnhub.example/b2c-static/ckztkapp/app/treaty.json").execute(new JsonCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean bean, Call call, Response response) {
                // The parsed bean goes straight to the application instance with no check of its
                // contents.
                BaseApplication.getInstance().saveAgreement(bean);
            }
        });
    }
}
