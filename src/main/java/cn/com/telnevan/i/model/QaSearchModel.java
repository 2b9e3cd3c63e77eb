/*
 * Sends question-room requests: a static keyword-tips lookup and a paged keyword search whose
 * state lives in the instance. A search call stores the class id, keyword and page size and resets
 * to page 1. requestKeywordSearchNext reuses that state to ask for the following page, so it
 * expects a search call first.
 */
package cn.com.telnevan.i.model;

import android.net.Uri;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.QaSearchTips;
import cn.com.telnevan.i.bean.my_study.qa.QAModule;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

public class QaSearchModel extends BaseModel {
    public static final String TAG = "QaSearchModel";

    private int mPage = 1;
    public static int defaultCount = 10;
    /**
     * Page size defaults to ten until a search call sets it.
     */
    private int mPageCount = defaultCount;
    private String mKeyword;
    private String mClazzId;

    public static void requestKeywordTips(String roomId,String keyword,JsonCallback<QaSearchTips> callback) {
        // query values are encoded so characters like '&' or '#' don't break the URL
        String formatStrUrl = String.format("https://api.learnhub.example/qa/home/room/questions/keywords?_keyword=%s&_roomId=%s",
                Uri.encode(keyword),Uri.encode(roomId));
        Logger.t(TAG)
                .i(formatStrUrl);
        GetRequest getRequest = OkGo.get(formatStrUrl);
        // The caller's callback receives the parsed tips directly, and this method adds no success
        // or failure handling.
        getRequest.execute(callback);
    }

    public void requestKeywordSearch(String clazzId,String keyword,JsonCallback<QAModule> callback){
        requestKeywordSearch(clazzId, defaultCount,keyword,callback);
    }

    public void requestKeywordSearch(String clazzId,int pageCount,String keyword,JsonCallback<QAModule> callback){
        mClazzId = clazzId;
        // Each new search restarts paging at 1, so later next calls continue from this query.
        mPage = 1;
        mPageCount = pageCount;
        mKeyword = keyword;

        GetRequest getRequest = OkGo.get("https://api.learnhub.example/QuestionRoom/QuestionRoom/QuestionList").
                params("which","")
                .params("clazzId",mClazzId)
                .params("keywords",mKeyword)
                .params("page",mPage)
                .params("limit",mPageCount);
        getRequest.execute(callback);
    }

    public void requestKeywordSearchNext(JsonCallback<QAModule> callback){
        // The page advances before sending, whatever the outcome: after a search, the first next
        // call asks for page 2 and the second for page 3.
        mPage++;
        GetRequest getRequest = OkGo.get("https://api.learnhub.example/QuestionRoom/QuestionRoom/QuestionList").
                params("which","")
                .params("clazzId",mClazzId)
                .params("keywords",mKeyword)
                .params("page",mPage)
                .params("limit",mPageCount);
        getRequest.execute(callback);
    }
}
