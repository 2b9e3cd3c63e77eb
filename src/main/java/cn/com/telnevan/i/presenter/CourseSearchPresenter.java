/*
 * Runs a course search screen: it asks CourseSearchModel for keyword suggestions, paged search
 * results and hot keywords, saves searched keywords as history, and turns the replies into calls
 * on the view. The result list holds the first page of the current search, while later pages go
 * straight to the view. Hot keywords and history are held as adapter sections, and mSectionList is
 * rebuilt from mHotKeyList and mHistoryList each time the suggestion page is shown.
 */
package cn.com.telnevan.i.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.adapter.CourseHotSearchAdapter.MySection;
import cn.com.telnevan.i.bean.CourseKeywordHot;
import cn.com.telnevan.i.bean.CourseKeywordSearchResult;
import cn.com.telnevan.i.bean.CourseKeywordTitle;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.contract.CourseSearchContract;
import cn.com.telnevan.i.dao.CourseSearchHistory;
import cn.com.telnevan.i.model.CourseSearchModel;
import cn.com.telnevan.i.okhttp.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseSearchPresenter implements CourseSearchContract.Presenter {

    private CourseSearchContract.View view;
    private CourseSearchModel model;

    private List<NewCourseBean> result;
    /**
     * Each of the history and hot lists holds either nothing or a header section followed by one
     * content section; mSectionList is their concatenation passed to the view.
     */
    private List<MySection> mHistoryList = new ArrayList<>();
    private List<MySection> mHotKeyList = new ArrayList<>();
    private List<MySection> mSectionList = new ArrayList<>();

    public CourseSearchPresenter(CourseSearchContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new CourseSearchModel();
        result = new ArrayList<>();
    }

    @Override
    public void requestKeywordTitle(String key) {
        // An empty key clears the suggestions by handing null to the view instead of making a
        // request.
        if (TextUtils.isEmpty(key)) {
            view.showKeywordTitle(null);
            return;
        }
        model.refreshKeywordTitle(key, new JsonCallback<CourseKeywordTitle>() {
            @Override
            public void onSuccess(CourseKeywordTitle courseKeywordTitle, Call call, Response response) {
                // A failed or unsuccessful reply leaves the previous suggestions on screen, and
                // only the base error handling runs.
                if (courseKeywordTitle != null && courseKeywordTitle.Success) {
                    view.showKeywordTitle(courseKeywordTitle.products);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void requestSearchResult(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Clearing happens before the request, so a new search never appends to the previous
            // search's items.
            result.clear();
            model.refreshKeyword(key, new JsonCallback<CourseKeywordSearchResult>() {
                @Override
                public void onSuccess(CourseKeywordSearchResult courseKeywordSearchResult, Call call, Response response) {
                    view.closeRefreshing();
                    if (courseKeywordSearchResult != null && courseKeywordSearchResult.Success) {
                        if (courseKeywordSearchResult.Data != null && courseKeywordSearchResult.Data.size() != 0) {
                            result.addAll(courseKeywordSearchResult.Data);
                            view.refreshSearchResult(result);
                            // With fewer than 8 items in the first batch, for example 5, the view
                            // is told there is no more right after showing them.
                            if (result.size() < 8) {
                                view.showNoMoreSearchResult();
                            }
                        } else {
                            view.showNoSearchResult();
                        }
                    } else {
                        view.showNoSearchResult();
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    view.closeRefreshing();
                    view.showSearchError();
                }
            });
            // The keyword is saved to history as soon as the request is issued, whatever its
            // outcome.
            model.addHistory(key);
        } else {
            view.showNoSearchResult();
        }
    }

    @Override
    public void requestNextSearchResult() {
        // Takes no keyword, so which search continues is decided inside the model; the new items
        // go to the view and are not added to result.
        model.requestNextKeyword(new JsonCallback<CourseKeywordSearchResult>() {
            @Override
            public void onSuccess(CourseKeywordSearchResult courseKeywordSearchResult, Call call, Response response) {
                view.closeLoadingmore();
                if (courseKeywordSearchResult == null) {
                    return;
                }
                // An unsuccessful reply only closes the loading indicator, while a successful
                // empty one marks the end of the list.
                if (courseKeywordSearchResult.Success) {
                    if (courseKeywordSearchResult.Data != null && courseKeywordSearchResult.Data.size() != 0) {
                        view.showNextSearchResult(courseKeywordSearchResult.Data);
                    } else {
                        view.showNoMoreSearchResult();
                    }
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                view.closeLoadingmore();
            }
        });

    }

    @Override
    public void requestHotSearch() {
        // All three lists are emptied first so repeated calls do not duplicate sections; history
        // is read synchronously before the request, so it is ready when either callback combines
        // the lists.
        mHistoryList.clear();
        mHotKeyList.clear();
        mSectionList.clear();
        getAllHistory();
        model.refreshHotSearch(new JsonCallback<CourseKeywordHot>() {
            @Override
            public void onSuccess(CourseKeywordHot courseKeywordHot, Call call, Response response) {
                if (courseKeywordHot.Success && courseKeywordHot.Data != null && courseKeywordHot.Data.size() > 0) {
                    mHotKeyList.add(0, new MySection(true, "热门搜索", false));
                    mHotKeyList.add(1, new MySection(courseKeywordHot, false));

                }
                mSectionList.addAll(mHotKeyList);
                mSectionList.addAll(mHistoryList);
                // The list is shown even when hot data is missing; in that case only history is
                // in mSectionList.
                view.showHotSearchList(mSectionList);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // On error the page is still shown, with history only.
                mSectionList.addAll(mHistoryList);
                view.showHotSearchList(mSectionList);
            }
        });
    }

    /**
     * Reads saved keywords from the model, passing 6, and wraps them in a CourseKeywordHot so
     * history renders through the same section type as hot keywords. With no history, mHistoryList
     * stays empty and gets no header. The last MySection flag is true for history sections and
     * false for hot ones.
     */
    private void getAllHistory() {
        List<CourseSearchHistory> historyList = model.queryAllHistory(6);
        if (historyList != null && historyList.size() > 0) {
            mHistoryList.add(new MySection(true, "历史搜索", true));
            CourseKeywordHot historyHot = new CourseKeywordHot();
            historyHot.title = "历史搜索";
            List<CourseKeywordHot.Product> dataList = new ArrayList<>();
            for (CourseSearchHistory history : historyList) {
                CourseKeywordHot.Product product = new CourseKeywordHot.Product();
                product.Keyword = history.getKeyword();
                dataList.add(product);
            }
            historyHot.Data = dataList;
            mHistoryList.add(new MySection(historyHot, true));
        }
    }

    @Override
    public void deleteHistory(int position) {
        // 删除后重新加载历史记录
        model.deleteHistory("");
        // Rebuilds the page from the hot sections already held, without a new request; here
        // history is placed before hot keywords.
        mHistoryList.clear();
        mSectionList.clear();
        getAllHistory();
        mSectionList.addAll(mHistoryList);
        mSectionList.addAll(mHotKeyList);

        view.showHotSearchList(mSectionList);
    }

    @Override
    public void clearHistory() {
        model.deleteAllHistory();
        // After clearing, only the hot sections already held remain, with no history header.
        mHistoryList.clear();
        mSectionList.clear();
        mSectionList.addAll(mHotKeyList);
        view.showHotSearchList(mSectionList);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
