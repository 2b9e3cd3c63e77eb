/*
 * Checks for an app update by fetching a JSON description and handing the parsed APPUpdateBean to
 * a LoadObjectListener. This is the only request in these models that reads no success flag, so
 * whether an update exists is left to the listener.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKUpdateModel extends BaseModel {

    public  void checkUpdate(final LoadObjectListener listener) {
        // No tag is set on this request.
        OkGo.<APPUpdateBean>get("http://www.study-portal.example/_apps_update/android/zk.json")
                .execute(new JsonCallback<APPUpdateBean>() {
                    @Override
                    public void onSuccess(APPUpdateBean appUpdateBean, Call call, Response response) {
                        // Any body that is not null counts as success; only a null parse result
                        // goes to onFail.
                        if (appUpdateBean != null){
                            listener.onSuccess(appUpdateBean);
                        }else{
                            listener.onFail(response);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // After the superclass handling, network errors reach the listener as
                        // onFail with the response, which may be null.
                        listener.onFail(response);
                    }
                });
    }
}
