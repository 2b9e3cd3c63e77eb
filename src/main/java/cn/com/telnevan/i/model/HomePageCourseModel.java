/*
 * Requests home page content for the exam selected in shared preferences and one display position,
 * then reports the result to a LoadObjectListener. Unlike the other models it does not extend
 * BaseModel. On success it passes on the whole GroupProductBean, not an inner Data field.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.products.GroupProductBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.EduSharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HomePageCourseModel {
    public void getData(int showPosition, final LoadObjectListener listener) {
        // projectId is read from preferences on every call, so changing the selected exam affects
        // the next request.
        GetRequest getRequest = OkGo.get("https://api.learnhub.example/App/HomePage/GetPicTryCourseTimeNote")
                .params("projectId", EduSharedPreferences.getSelectExamID())
                .params("ShowPosition",showPosition);

        getRequest
                .tag(this)
                .execute(new JsonCallback<GroupProductBean>(GroupProductBean.class) {
                    @Override
                    public void onSuccess(GroupProductBean bean, Call call, Response response) {
                        if (bean != null && bean.Success){
                            listener.onSuccess(bean);
                        }else{
                            listener.onFail(response);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Transport errors reach the listener too, and the response may be null.
                        super.onError(call, response, e);
                        listener.onFail(response);
                    }
                });
    }
}
