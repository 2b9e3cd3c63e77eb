/*
 * Fetches the courseware module list of one class in a single request and reports it to a
 * LoadDataListener. getCoursewareModules sends the request, and both the network reply and a
 * cached reply go through notifyListener, so both are judged the same way. Failures are also
 * passed to ErrorModel.sendError, and network errors are posted on RxBus as a NetworkErrorEvent.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.cws.CourseData;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.model.ErrorModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Cws课件列表Model
 */
public class CoursewarePlayModel extends BaseModel {
    private static String CWS_MODULE = "/lms/home/my/app/cws/json/"; //item url
    protected int pageCount = 3;

    /**
     * 获取Cws课件列表
     *
     * @param classId 班级 ID
     * @param listener  当前课件列表
     */
    public void getCoursewareModules(String classId, final LoadDataListener listener) {
        String url = "http://www.study-portal.example" + CWS_MODULE + classId;
        Logger.i("cws模块url = " + url);

        GetRequest getRequest = OkGo.<CourseData>get(url).tag(this);
        getRequest.execute(new JsonCallback<CourseData>() {
            @Override
            public void onSuccess(CourseData courseData, Call call, Response response) {
                notifyListener(courseData, response, listener);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                try {
                    // Reading the error body can throw, for instance when response is null; the
                    // catch keeps that from stopping the NetworkErrorEvent that follows.
                    new ErrorModel().sendError(response, response.body().string().trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "CoursewarePlayFragmet"));
            }

            @Override
            public void onCacheSuccess(CourseData courseData, Call call) {
                super.onCacheSuccess(courseData, call);
                // A cached result has no Response, so notifyListener gets null, and any onFail it
                // makes reports null.
                notifyListener(courseData, null, listener);
            }
        });
    }

    private void notifyListener(CourseData courseData, Response response, LoadDataListener listener) {
        if (courseData == null || !courseData.success) {
            Logger.i("HTTP响应失败！");
            listener.onFail(response);
            new ErrorModel().sendError(response, JSONObject.toJSONString(courseData));
        } else if (courseData.module == null || courseData.module.isEmpty()) {
            Logger.i("已加载全部数据。");
            listener.onLoadAll();
        } else {
            // The whole list arrives in one reply, so onLoadAll always follows onSuccess here.
            listener.onSuccess(courseData.module);
            listener.onLoadAll();
        }
    }
}
