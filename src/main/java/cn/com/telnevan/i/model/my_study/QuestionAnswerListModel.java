/*
 * Fetches a class's question-and-answer room list page by page with HTTP GET and hands the rooms
 * to a LoadDataListener. refreshData stores the class id and filter and restarts at page 1, and
 * loadMore reuses those stored values with the next page number, so refreshData must run first.
 * Both send their URL through getCoursewareModules, whose callback reports rooms, the end of the
 * data, or a failed reply to the listener. Network errors go to the RxBus as a NetworkErrorEvent
 * instead of to the listener.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.qa.QAData;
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

public class QuestionAnswerListModel extends BaseModel {
    private String clazzId;
    /**
     * Filter sent as _which on every request; refreshData replaces it.
     */
    private String which = "all";
    private int page = 1;
    /**
     * Page size sent with every request; nothing here changes it.
     */
    private int pageCount = 10;

    public void refreshData(@NonNull String clazzId, String which, final LoadDataListener listener) {
        this.clazzId = clazzId;
        this.which = which;
        this.page = 1;
        String url = String.format("http://www.learning-portal.example/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&_which=%s", clazzId, page, pageCount, which);
        getCoursewareModules(url, listener);
    }

    public void loadMore(final LoadDataListener listener) {
        // Pre-increment: after refreshData the page is 1, so the first loadMore requests page=2
        // and leaves the field at 2.
        String url = String.format("http://www.learning-portal.example/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&_which=%s", clazzId, ++page, pageCount, which);
        getCoursewareModules(url, listener);
    }

    protected void getCoursewareModules(String url, final LoadDataListener listener) {
        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonCallback<QAData>(QAData.class) {
            @Override
            public void onSuccess(QAData qaData, Call call, Response response) {
                if (qaData!=null && qaData.success) {
                    // A successful reply with null or empty rooms means no further page, so
                    // onLoadAll is called instead of onSuccess.
                    if (qaData.rooms != null && !qaData.rooms.isEmpty()) {
                        listener.onSuccess(qaData.rooms);
                    } else {//已无其他数据
                        Logger.i("已加载全部数据。");
                        listener.onLoadAll();
                    }
                } else {
                    new ErrorModel().sendError(response, JSONObject.toJSONString(qaData));
                    Logger.i("HTTP响应失败！");
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Undoes loadMore's increment so the next loadMore asks for the same page again:
                // if the request for page 3 fails, the field goes back to 2 and the next call
                // requests 3 once more. The guard keeps page at 1 or above. Only this error path
                // rolls the page back; a reply with success false leaves it advanced.
                if (page > 1) {
                    page--;
                }
                try {
                    new ErrorModel().sendError(response,response.body().string().trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                RxBus.getDefault().post(new NetworkErrorEvent(response,e,"QuestionAnswerListFragment"));
            }
        });
    }
}
