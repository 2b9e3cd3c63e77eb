/*
 * Backs course search: keyword title suggestions, paged result search, hot keywords, and a local
 * search history kept through a generated DAO. The three remote queries only build a URL and pass
 * the caller's JsonCallback straight to OkGo, so parsing and result handling belong to the caller.
 * Paging state for result search lives in keyword and searchPage. refreshKeyword resets them and
 * requestNextKeyword advances them, so refreshKeyword must run before the first next-page call.
 */
package cn.com.telnevan.i.model;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.CourseKeywordHot;
import cn.com.telnevan.i.bean.CourseKeywordSearchResult;
import cn.com.telnevan.i.bean.CourseKeywordTitle;
import cn.com.telnevan.i.dao.CourseSearchHistory;
import cn.com.telnevan.i.gen.CourseSearchHistoryDao;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CourseSearchModel extends BaseModel {
    /**
     * Page sizes are 10 title suggestions, 8 results per search page and 8 hot keywords.
     */
    public static final int defaultTitleCount = 10;
    public static final int defaultSearchCount = 8;
    public static final int defaultHotCount = 8;

    public int searchPage = 0;
    public String keyword = "";

    /**
     * This is resolved when the model is constructed, so the application instance and its DAO
     * session must already exist.
     */
    private CourseSearchHistoryDao historyDao =
            BaseApplication.getInstance().getDaoSession().getCourseSearchHistoryDao();

    public void refreshKeywordTitle(String keyword, JsonCallback<CourseKeywordTitle> listener){
        requestKeywordTitle(keyword,defaultTitleCount,0,listener);
    }
    private void requestKeywordTitle(String keyword, int count, int page, JsonCallback<CourseKeywordTitle> listener) {
        // The filters are fixed: noproductSystem is "b2b" and productSystem is empty. The overload
        // takes noproductSystem before productSystem.
        requestKeywordTitle(keyword,count,page,"b2b","",listener);
    }

    private void requestKeywordTitle(String keyword, int count, int page, String noproductSystem, String productSystem,
            JsonCallback<CourseKeywordTitle> listener) {
        // Unlike result search, the page number goes into the path unchanged, ahead of the count.
        String url = String.format("http://www.course-portal.example/sale/public/products/search/title/byKeyword/%d/%d/json?productSystem=%s&noproductSystem=%s&keyword=%s",
                page,count,productSystem,noproductSystem,keyword);

        Logger.i("Url: "+url);
        OkGo.get(url).execute(listener);
    }


    public void refreshKeyword(String keyword, JsonCallback<CourseKeywordSearchResult> listener) {
        this.keyword = keyword;
        searchPage = 0;

        requestKeyword(keyword,searchPage,listener);
    }
    public void requestNextKeyword(JsonCallback<CourseKeywordSearchResult> listener) {
        // The page advances before the request. For example, the first call after refreshKeyword
        // asks for page 1, which is offset 8.
        searchPage ++;

        requestKeyword(keyword,searchPage,listener);
    }
    private void requestKeyword(String keyword, int page, JsonCallback<CourseKeywordSearchResult> listener) {
        requestKeyword(keyword,defaultSearchCount,page,"b2b","",listener);
    }
    private void requestKeyword(String keyword, int count, int page, String noproductSystem, String productSystem,
            JsonCallback<CourseKeywordSearchResult> listener) {
        // Converts the page index to an item offset. For example, page 2 with count 8 becomes 16,
        // which fills the first path segment.
        page = page * count;
        String url = String.format("http://www.course-portal.example/sale/public/products/search/content/byKeyword/%d/%d/json?productSystem=%s&noproductSystem=%s&keyword=%s",
                page,count,productSystem,noproductSystem,keyword);

        Logger.i("Url: "+url);
        OkGo.get(url).execute(listener);
    }

    public void refreshHotSearch(JsonCallback<CourseKeywordHot> listener) {
        requestHotSearch(0,defaultHotCount,listener);
    }
    private void requestHotSearch(int page, int count, JsonCallback<CourseKeywordHot> listener) {
        String url = String.format("http://www.course-portal.example/sale/public/products/search/hot/%d/%d/json",page,count);
        Logger.i("Url: "+url);
        OkGo.get(url).execute(listener);
    }
    /**
     * Keeps one row per keyword: an existing match only gets its lastTime refreshed; otherwise a
     * new row is inserted.
     */
    public void addHistory(String keyword) {
        List<CourseSearchHistory> list = queryHistory(keyword);
        if(list != null && list.size()>0) {
            CourseSearchHistory history = list.get(0);
            history.setLastTime(System.currentTimeMillis());

            historyDao.update(history);
        } else {
            CourseSearchHistory history = new CourseSearchHistory();
            history.setKeyword(keyword);
            history.setLastTime(System.currentTimeMillis());

            historyDao.insert(history);
        }
    }

    public void deleteHistory(String keyword) {
        List<CourseSearchHistory> list = queryHistory(keyword);
        if(list != null && list.size()>0) {
            CourseSearchHistory history = list.get(0);

            // Only the first matching row is deleted.
            historyDao.delete(history);
        }
    }
    public void deleteAllHistory() {
        historyDao.deleteAll();
    }

    public List<CourseSearchHistory> queryAllHistory(int limit) {
        // Returns rows newest first by lastTime, capped at limit rows.
        return historyDao.queryBuilder()
                .orderDesc(CourseSearchHistoryDao.Properties.LastTime)
                .limit(limit)
                .build()
                .list();
    }
    public List<CourseSearchHistory> queryHistory(String keyword) {
        return historyDao.queryBuilder()
                .where(CourseSearchHistoryDao.Properties.Keyword.eq(keyword))
                .build()
                .list();
    }
}
