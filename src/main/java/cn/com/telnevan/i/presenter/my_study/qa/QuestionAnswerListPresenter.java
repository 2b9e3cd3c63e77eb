/*
 * Drives the question-and-answer room list screen. start() simply runs refreshData, which shows
 * the loading indicator and asks the model for the list. The query uses the class id and the which
 * selector, both read from the view, and the result replaces the list. onLoadMore asks the model
 * for another page and appends it. Every callback closes the loading indicator, and a load-all
 * signal is passed to the view.
 */
package cn.com.telnevan.i.presenter.my_study.qa;

import cn.com.telnevan.i.bean.my_study.qa.QAModule;
import cn.com.telnevan.i.contract.QuestionAnswerContractList;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.model.my_study.QuestionAnswerListModel;

import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Response;

/**
 * 答疑室列表界面调度器对象
 */

public class QuestionAnswerListPresenter implements QuestionAnswerContractList.Presenter {

    private QuestionAnswerListModel mModle;
    private QuestionAnswerContractList.View mView;

    public QuestionAnswerListPresenter(QuestionAnswerContractList.View view) {
        this.mModle = new QuestionAnswerListModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        refreshData();
    }

    @Override
    public void refreshData() {
        mView.showLoading();
        // Both query values are read from the view on each refresh, so a change in the view takes
        // effect on the next call.
        mModle.refreshData(mView.getClassId(), mView.getWhich(), new LoadDataListener<QAModule>() {
            @Override
            public void onSuccess(List<QAModule> moduleList) {
                Logger.i("QuestionAnswerModle数据请求成功。");
                mView.initView(moduleList);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                // Failures are only logged with the HTTP code and message; the user sees the
                // indicator close with no toast.
                Logger.i(response.code() + " : " + response.message());
                mView.closeLoading();
            }

            @Override
            public void onLoadAll() {
                mView.onLoadAll();
                mView.closeLoading();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // No class id or selector is passed here, so which list continues is left to the model; no
        // loading indicator is shown first.
        mModle.loadMore(new LoadDataListener<QAModule>() {
            @Override
            public void onSuccess(List<QAModule> moduleList) {
                Logger.i("QuestionAnswerModle数据请求成功。");
                // addData appends the page, unlike initView in refreshData, which replaces the
                // list.
                mView.addData(moduleList);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                Logger.i(response.code() + " : " + response.message());
                mView.closeLoading();
            }

            @Override
            public void onLoadAll() {
                mView.onLoadAll();
                mView.closeLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        mModle.onDestroy();
    }
}
