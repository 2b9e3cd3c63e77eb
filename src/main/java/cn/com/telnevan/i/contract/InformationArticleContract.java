package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.Article;

import java.util.List;

import okhttp3.Response;

/**
 * Contract for a paged news channel.
 */
public interface InformationArticleContract {

    interface View extends BaseView<Presenter> {

        /**
         * The url of the channel's page at index (from 1).
         */
        String getUrl(int index);

        /**
         * Replaces the list with the first page; addData appends later pages.
         */
        void setData(List<Article> list);

        void addData(List<Article> list);

        /**
         * No pages are left after the last one loaded, so the list stops asking for more.
         */
        void onLoadAll();

        void networkError(Response response);

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        void loadData();

        /**
         * Asks for the page after the last one loaded; the results go to addData, not setData.
         */
        void loadMoreData();
    }
}
