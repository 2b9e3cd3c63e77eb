package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.adapter.CourseHotSearchAdapter;
import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.CourseKeywordTitle;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;

import java.util.List;

/**
 * Contract for the course search: hot and past keywords, suggestions while typing and the paged
 * results.
 */
public interface CourseSearchContract {

    interface View extends BaseView<Presenter> {

        /**
         * Hot keywords and the search history, as list sections.
         */
        void showHotSearchList(List<CourseHotSearchAdapter.MySection> result);

        /**
         * Suggestions for the typed text; null clears them.
         */
        void showKeywordTitle(List<CourseKeywordTitle.ProductItem> result);

        /**
         * Replaces the results with the first page; showNextSearchResult appends later pages.
         */
        void refreshSearchResult(List<NewCourseBean> courseList);

        void showNextSearchResult(List<NewCourseBean> courseList);

        /**
         * For a first page with no results; a later empty page uses showNoMoreSearchResult.
         */
        void showNoSearchResult();

        void showNoMoreSearchResult();

        void showSearchError();

        void closeRefreshing();

        void closeLoadingmore();

        void showLoading();
    }

    interface Presenter extends BasePresenter {

        void requestKeywordTitle(String key);

        /**
         * Searches from the first page and adds key to the history.
         */
        void requestSearchResult(String key);

        /**
         * Continues the last key given to requestSearchResult; pages go to showNextSearchResult,
         * or to showNoMoreSearchResult at the end.
         */
        void requestNextSearchResult();

        void requestHotSearch();

        void deleteHistory(int position);

        void clearHistory();
    }
}
