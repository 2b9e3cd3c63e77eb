/*
 * Backs the answer-detail screen: it fetches one answer's reply count and paged replies, deletes
 * answers or replies, and marks an answer as good. Reply paging is shared state. loadReply resets
 * pageAnswer to 1, and loadReplyMore raises it before each request, so loadReply must run first.
 * Every request is tagged with this model and reports to a LoadObjectListener or LoadDataListener,
 * and an empty reply page comes back as onLoadAll. Only onSuccess is overridden, so this class
 * never calls a listener on a network error.
 */
package cn.com.telnevan.i.model.my_study;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.qa.Reply;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AnswerDetailsModel extends BaseModel {
    private int pageAnswer = 1;
    private int pageCount = 100;

    public AnswerDetailsModel() {

    }

    /**
     * 刷新评论数
     * @param answerId Answer ID
     * @param loadObjectListener 返回评论数
     */
    public void refreshReplyCount(String answerId, final LoadObjectListener<String> loadObjectListener) {
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/replys/count" +
                "?_parentId=" + answerId);
        getRequest.tag(this);

        // A raw StringCallback is used because the count reply is parsed by hand into a map with
        // fastjson.
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (null == s)
                    loadObjectListener.onFail(response);
                else {
                    Map<String, Object> map = (Map) JSON.parse(s);
                    // success is compared as text, so a boolean true and the string "true" both
                    // pass; count is handed on in its string form, e.g. 7 becomes "7".
                    if (0 == map.get("success").toString().compareTo("true"))
                        loadObjectListener.onSuccess(map.get("count").toString());
                    else
                        loadObjectListener.onFail(response);
                }
            }
        });
    }

    /**
     * 加载评论列表
     * @param answerId Answer ID
     * @param loadDataListener 返回评论列表
     */
    public void loadReply(String answerId, final LoadDataListener<Reply> loadDataListener) {
        pageAnswer = 1;

        // With pageAnswer at 1 and pageCount at 100, this asks for
        // list/1?pageCount=100&_parentId=<answerId>.
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/replys/list/" + pageAnswer +
                "?pageCount=" + pageCount + "&_parentId=" + answerId);
        getRequest.tag(this);

        getRequest.execute(new JsonMapCallback<Reply>(Reply.class) {
            @Override
            public void onSuccess(List<Reply> replies, Call call, Response response) {
                if (null == replies)
                    loadDataListener.onFail(response);
                else {
                    // A non-null but empty list means there are no replies, so the listener is
                    // told everything is loaded.
                    if (replies.size() == 0)
                        loadDataListener.onLoadAll();
                    else
                        loadDataListener.onSuccess(replies);
                }
            }
        });
    }

    /**
     * 加载更多评论列表
     * @param answerId Answer ID
     * @param loadDataListener 返回评论列表
     */
    public void loadReplyMore(String answerId, final LoadDataListener<Reply> loadDataListener) {
        // ++pageAnswer raises the page before it is read, so the first call after loadReply asks
        // for page 2; the counter stays raised even if this request then fails.
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/replys/list/" + ++pageAnswer +
                "?pageCount=" + pageCount + "&_parentId=" + answerId);
        getRequest.tag(this);

        getRequest.execute(new JsonMapCallback<Reply>(Reply.class) {
            @Override
            public void onSuccess(List<Reply> replies, Call call, Response response) {
                if (null == replies)
                    loadDataListener.onFail(response);
                else {
                    if (replies.size() == 0)
                        loadDataListener.onLoadAll();
                    else
                        loadDataListener.onSuccess(replies);
                }
            }
        });
    }

    /**
     * 删除Answer
     * @param answerId Answer ID
     * @param questionId  Question ID
     * @param loadObjectListener 删除结果
     */
    public void deleteAnswer(String answerId, String questionId, final LoadObjectListener<BaseBean> loadObjectListener) {
        // The answer id goes in the path and its question id in the query; on success the listener
        // gets the whole BaseBean.
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/del/" + answerId + "?__ajax=true&_questionId=" + questionId);

        getRequest.tag(this);

        getRequest.execute(new JsonCallback<BaseBean>((Type) Reply.class) {
            @Override
            public void onSuccess(BaseBean been, Call call, Response response) {
                if (null != been && been.success)
                    loadObjectListener.onSuccess(been);
                else
                    loadObjectListener.onFail(response);
            }
        });
    }

    /**
     * 设置回答为优质
     * @param answerId Answer ID
     */
    public void setToGoodAnswer(String answerId, final LoadObjectListener<String> loadObjectListener){
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/update2good/" + answerId);

        getRequest.tag(this);

        getRequest.execute(new JsonCallback<BaseBean>((Type) Reply.class) {
            @Override
            public void onSuccess(BaseBean been, Call call, Response response) {
                // The listener learns only that the call succeeded: onSuccess is called with null
                // rather than a value.
                if (null != been && been.success)
                    loadObjectListener.onSuccess(null);
                else
                    loadObjectListener.onFail(response);
            }
        });
    }

    /**
     * 删除评论
     * @param id Reply ID
     * @param loadObjectListener 删除结果
     */
    public void onDeleteReply(String id, final LoadObjectListener<String> loadObjectListener) {
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/replys/del/" + id);

        getRequest.tag(this);

        // Uses the same success check as setToGoodAnswer, but for a reply id instead of an answer
        // id.
        getRequest.execute(new JsonCallback<BaseBean>((Type) Reply.class) {
            @Override
            public void onSuccess(BaseBean been, Call call, Response response) {
                if (null != been && been.success)
                    loadObjectListener.onSuccess(null);
                else
                    loadObjectListener.onFail(response);
            }
        });
    }
}
