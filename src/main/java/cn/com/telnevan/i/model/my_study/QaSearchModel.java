/*
 * Builds the Q&A search requests for a class and the keyword-suggestion request for a room. The
 * caller's JsonCallback is passed straight to OkGo, so parsing and results are handled entirely by
 * the caller. requestKeywordSearch stores the class id, page size and keyword and resets the page
 * to 1. requestKeywordSearchNext reuses that stored state and only advances the page, so it must
 * follow a first search.
 */
package cn.com.telnevan.i.model.my_study;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.QaSearchTips;
import cn.com.telnevan.i.bean.my_study.qa.QAData;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *
 * 问答室搜索
 */

public class QaSearchModel extends BaseModel {


    public static final String TAG = "QaSearchModel";
    private int mPage = 1;

    /**
     * Initialised from defaultCount when the object is created. Each call to the four-argument
     * search overwrites it.
     */
    private int mPageCount = defaultCount;
    /**
     * A mutable static, so changing it affects the page size of later calls to the three-argument
     * search in every instance.
     */
    public static int defaultCount = 10;

    private String mClazzId;
    private String mKeyword;

    public void requestKeywordSearch(String clazzId, String keyword, JsonCallback<QAData> listener) {
        requestKeywordSearch(clazzId, defaultCount, keyword, listener);
    }

    public void requestKeywordSearch(String clazzId, int pageCount, String keyword, JsonCallback<QAData> listener) {
        this.mClazzId = clazzId;
        this.mPage = 1;
        this.mPageCount = pageCount;
        this.mKeyword = keyword;
        // For example, clazzId "5", page 1, count 10 and keyword "a b" produce
        // .../qa/json/5?page=1&pageCount=10&keywords=a+b&, with the space encoded as '+'.
        String url = String.format("http://www.school-portal.example/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&keywords=%s&", mClazzId, mPage, mPageCount, encodeParam(mKeyword));
        Logger.t(TAG).i(url);
        OkGo.get(url).execute(listener);
    }

    public void requestKeywordSearchNext(JsonCallback<QAData> listener) {
        // Advances from the page of the previous request, so the first call after a search asks
        // for page 2.
        this.mPage += 1;
        String url = String.format("http://www.school-portal.example/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&keywords=%s&", mClazzId, mPage, mPageCount, encodeParam(mKeyword));
        Logger.t(TAG).i(url);
        OkGo.get(url).execute(listener);
    }


    public static void requestKeywordTips(String roomId, String keyword, JsonCallback<QaSearchTips> listener) {
        // The keyword is URL-encoded, but roomId is inserted exactly as given.
        String url = String.format("http://www.school-portal.example/qa/home/room/questions/keywords?_keyword=%s&_roomId=%s", encodeParam(keyword), roomId);
        Logger.t(TAG).i(url);
        OkGo.get(url).execute(listener);
    }

    /**
     * A null value stays null, and String.format then writes it into the query as the text "null".
     * The JVM always supports UTF-8, so the fallback that returns the raw value does not run in
     * practice.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
