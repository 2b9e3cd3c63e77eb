/*
 * Loads the exam list of a class page by page and checks whether an exam's result record can be
 * opened. refreshData and loadMore only build the URL and hand it to getCoursewareModules. That
 * method makes the request and sorts the reply into onFail, onLoadAll or onSuccess on a
 * LoadDataListener. The page counter is reset by refreshData and raised by loadMore, so
 * refreshData should run first. Failed replies and network errors are sent to
 * ErrorModel.sendError, and network errors on the list are also posted on RxBus.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.exam.ExamData;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ErrorModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

public class ExamListModel extends BaseModel {
    private int page = 1;
    private int pageCount = 5;

    public ExamListModel() {

    }

    /**
     * 刷新考试列表
     */
    public void refreshData(String clazzId, final LoadDataListener listener) {
        page = 1;

        // replace swaps the literal %d for the class id, e.g. 42 gives .../exam/json/42; this
        // first page carries no page or pageCount query.
        String url = "http://www.study-portal.example/lms/home/my/app/exam/json/%d".replace("%d", clazzId);
        getCoursewareModules(url, listener);
    }

    /**
     * 加载更多考试列表
     */
    public void loadMore(String clazzId, final LoadDataListener listener) {
        String url = "http://www.study-portal.example/lms/home/my/app/exam/json/%d".replace("%d", clazzId);
        // ++page raises the counter before it is used, so the first loadMore after a refresh asks
        // for page=2&pageCount=5.
        url = url + "?page=" + ++page + "&pageCount=" + pageCount;
        getCoursewareModules(url, listener);
    }

    /**
     * 获取考试列表
     *
     * @param moduleUrl Url
     * @param listener  当前考试列表
     */
    protected void getCoursewareModules(final String moduleUrl, final LoadDataListener listener) {
        GetRequest getRequest = OkGo.<ExamData>get(moduleUrl).tag(this);
        getRequest.execute(new JsonCallback<ExamData>(ExamData.class) {
            @Override
            public void onSuccess(ExamData examData, Call call, Response response) {
                // A missing bean or a false success flag counts as failure: the bean is serialised
                // to JSON ("null" when absent) and reported through ErrorModel before the listener
                // is told.
                if (examData == null || !examData.success) {
                    Logger.i("HTTP响应失败！");
                    new ErrorModel().sendError(response, JSONObject.toJSONString(examData));
                    listener.onFail(response);
                } else if (examData.modules == null || examData.modules.size() == 0) {
                    Logger.i("已加载全部数据。");
                    listener.onLoadAll();
                } else
                    listener.onSuccess(examData.modules);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                try {
                    new ErrorModel().sendError(response, response.body().string().trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "ExamListFragment"));
            }
        });
    }

    /**
     * 查询考试记录
     */
    public void onOpenExamRecord(int id, final LoadObjectListener loadObjectListener) {
        String url = "http://www.study-portal.example/exam-admin/home/my/exam/view/result/json/" + id;

        GetRequest getRequest = OkGo.<BaseBean>get(url).tag(this);
        getRequest.execute(new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                // Success carries no data; the listener only gets null.
                if (null != bean && bean.success)
                    loadObjectListener.onSuccess(null);
                else {
                    new ErrorModel().sendError(response, JSONObject.toJSONString(bean));
                    loadObjectListener.onFail(response, -1);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                try {
                    new ErrorModel().sendError(response, response.body().string().trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Unlike the list call, a network error here goes straight to the listener and
                // posts no bus event.
                loadObjectListener.onFail(response);
            }
        });
    }
}
