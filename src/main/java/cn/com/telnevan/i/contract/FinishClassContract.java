package cn.com.telnevan.i.contract;

import android.content.Context;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

/**
 * Contract for the list of finished classes; a class opens its scores.
 */
public interface FinishClassContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void closeLoading();

        void showEmpty();

        void showError();

        void showContent();

        /**
         * clazzId is later sent with a module's referenceId to get that module's score details.
         */
        void openClassScore(int clazzId, String className);
    }

    interface Presenter extends BasePresenter {

        /**
         * Sets up the list the presenter fills.
         */
        void initRecycle(Context context, LoadMoreRecyclerView recyclerView);
    }
}
