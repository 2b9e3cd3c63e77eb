/*
 * Subject picker contract: the presenter wires the major and public LoadMoreRecyclerView lists,
 * loads and refreshes subjects, searches and saves the checked data. Both doSearch and
 * saveCheckData return a boolean to the caller.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

public interface ZKSubjectListContract {
    interface View extends BaseView<Presenter> {
        void initData();

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {

        void notifyMajorAndPublic();

        void getSubjectList();

        boolean saveCheckData();

        void initMajorRecycleView(LoadMoreRecyclerView object);

        void initPublicRecycleView(LoadMoreRecyclerView object);

        boolean doSearch(String searchText, LoadMoreRecyclerView object);
    }

}
