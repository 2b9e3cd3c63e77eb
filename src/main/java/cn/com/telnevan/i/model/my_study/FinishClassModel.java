/*
 * Loads the user's closed classes and, for one class, its sub-classes, reporting to a
 * LoadDataListener. Both methods sort the outcome three ways: a null or failed result goes to
 * onFail, an empty list goes to onLoadAll, and a non-empty list goes to onSuccess. Both requests
 * are tagged with this model instance. Their error paths run the base handling, print the stack
 * trace when one exists, and then call onFail.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.FinishClassBean;
import cn.com.telnevan.i.bean.my_study.FinishClassChildBean;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 已完成的班级
 */

public class FinishClassModel extends BaseModel {

    /**
     * Requests page 1 of the closed classes with pageCount 1000, so up to 1000 classes arrive in
     * one response. JsonMapCallback parses the body straight into a list of FinishClassBean.
     */
    public void loadClass(final LoadDataListener<FinishClassBean> loadDataListener) {
        final String url = "http://www.school-portal.example/lms/home/my/clazzes/list/1?__ajax=true&_closed=true&pageCount=1000";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonMapCallback<FinishClassBean>(FinishClassBean.class) {
            @Override
            public void onSuccess(List<FinishClassBean> mapTModel, Call call, Response response) {
                if (mapTModel == null) {
                    loadDataListener.onFail(response);
                } else if (mapTModel.size() == 0) {
                    loadDataListener.onLoadAll();
                } else {
                    loadDataListener.onSuccess(mapTModel);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // e may be null on this path, so it is checked before the stack trace is printed.
                if (e != null) {
                    e.printStackTrace();
                }
                loadDataListener.onFail(response);
            }
        });
    }
    public void loadClassChild(int classId, final LoadDataListener<FinishClassChildBean.ClazzesBean> loadDataListener) {
        // The placeholder is filled with String.replace, not String.format. For example, classId
        // 42 gives .../subclazzes/42/json.
        final String url = "http://www.school-portal.example/lms/home/my/clazzes/subclazzes/%d/json".replace("%d", "" + classId);
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<FinishClassChildBean>() {
            @Override
            public void onSuccess(FinishClassChildBean childBean, Call call, Response response) {
                // A body with success false, or with no clazzes list, counts as a failure rather
                // than as an empty result.
                if (childBean == null || (!childBean.success) || childBean.clazzes == null) {
                    loadDataListener.onFail(response);
                } else if (childBean.clazzes.size() == 0) {
                    // An empty sub-class list is reported as everything loaded, not as an error.
                    loadDataListener.onLoadAll();
                } else {
                    loadDataListener.onSuccess(childBean.clazzes);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                loadDataListener.onFail(response);
            }
        });
    }
}
