/*
 * Fetches one page of a user's exam history for a subject and passes the parsed
 * ZKMyExamHistoriesBean to the listener. Paging values travel in the query string. The only sign
 * of failure is a call to onFail with the raw response; no server message is forwarded.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamHistortyModel extends BaseModel{
    /**
     * 请求考试历史
     * @param subjectId 科目id
     * @param page 分页的页码
     * @param pageCount 每页数量
     * @param listener 参数 ZKMyExamHistoriesBean
     */
    public void requestExamHistory(String subjectId, int page, int pageCount, final LoadObjectListener listener) {
        // The three values fill the path and query directly. For example, subject "s1", page 2 and
        // pageCount 10 end the URL with "s1?page=2&pageCount=10".
        String url = String.format("http://www.study-portal.example/exam-admin/home/my/real/exam/view/result/json/%s?page=%s&pageCount=%s",subjectId,page,pageCount);
        // Unlike the other exam requests, this one is given no tag.
        OkGo.<ZKMyExamHistoriesBean>get(url)
                .execute(new JsonCallback<ZKMyExamHistoriesBean>() {
                    @Override
                    public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Call call, Response response) {
                        // A null body and success false both count as failure.
                        if (zkMyExamHistoriesBean != null && zkMyExamHistoriesBean.success){
                            listener.onSuccess(zkMyExamHistoriesBean);
                        }else{
                            listener.onFail(response);
                        }
                    }
                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // The listener hears of network errors only through onFail, after the
                        // superclass handling has run.
                        listener.onFail(response);
                    }
                });
    }
}
