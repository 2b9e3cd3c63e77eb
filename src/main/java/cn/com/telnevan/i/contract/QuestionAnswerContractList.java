/*
 * Paged Q&A list contract: the view exposes a class id and a which string and receives QAModule
 * lists. The presenter only loads more or refreshes and takes no arguments, so the view's getters
 * are the only inputs the contract declares.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.qa.QAModule;

import java.util.List;

public interface QuestionAnswerContractList {

    interface View extends BaseView<Presenter> {

        void showToast(Object mag);
        void addData(List<QAModule> list);

        void onLoadAll();

        String getClassId();

        String getWhich();

        void initView(List<QAModule> list);

        void showLoading();
        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        void onLoadMore();

        void refreshData();
    }

}
