/*
 * Coordinates the exam list screen through two models: ExamListModel pages the exam list and
 * checks exam records, while ExamModel fetches a new exam paper. start() loads the first page for
 * the class id the view reports and replaces the list; onLoadMore appends the next page for a
 * given class id. onLoadNewExamPaper either opens the paper or routes the failure by what the
 * model passed back. Every callback closes the loading indicator except the success path of
 * onOpenExamRecord, which also never shows one. onDestroy tears down both models.
 */
package cn.com.telnevan.i.presenter.my_study.exam;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;
import cn.com.telnevan.i.contract.ExamListContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.my_study.ExamListModel;
import cn.com.telnevan.i.model.my_study.ExamModel;

import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Response;

/**
 * 考试列表界面调度器对象
 */

public class ExamListPresenter implements ExamListContract.Presenter {

    private ExamModel mExamModle;
    private ExamListModel mModle;
    private ExamListContract.View mView;

    public ExamListPresenter(ExamListContract.View view) {
        this.mModle = new ExamListModel();
        this.mExamModle = new ExamModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.showLoading();
        // The class id is read from the view at the moment of the call, not stored in the
        // presenter.
        mModle.refreshData(mView.getClassId(), new LoadDataListener<ExamModule>() {
            @Override
            public void onSuccess(List<ExamModule> moduleList) {
                Logger.i("ExamModle数据请求成功。");
                // initView replaces what the list shows, whereas onLoadMore uses addData to
                // append.
                mView.initView(moduleList);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                Logger.i(response.code() + " : " + response.message());
                mView.closeLoading();
            }

            @Override
            public void onLoadAll() {
                // onLoadAll marks the list as complete so the view can stop offering more pages.
                mView.onLoadAll();
                mView.closeLoading();
            }
        });
    }

    @Override
    public void onLoadMore(String mClassId) {
        // No loading indicator is shown for paging, but each outcome still calls closeLoading.
        mModle.loadMore(mClassId, new LoadDataListener<ExamModule>() {
            @Override
            public void onSuccess(List<ExamModule> moduleList) {
                Logger.i("ExamModle数据请求成功。");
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
    public void onLoadNewExamPaper(int examId, String examName) {
        mView.showLoading();
        // examId and examName go to the model, and a failure can hand them back inside an
        // ExamRequestInfo.
        mExamModle.loadNewExamPaper(examId, examName, new LoadObjectListener<ExamRequestInfo>() {
            @Override
            public void onSuccess(ExamRequestInfo examRequestInfo, Object... args) {
                mView.closeLoading();
                mView.openExamPager(examRequestInfo);
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.closeLoading();
                // Failure arguments choose the outcome: with no arguments the generic
                // server-failure string resource is shown. A String first argument is shown as the
                // message itself. Any other non-null first argument must be an ExamRequestInfo,
                // whose examId and examName go to openExamPagerFail. A null first argument leads
                // only to closing the indicator. For example, args = {"text"} shows "text".
                if (args == null || args.length == 0) {
                    mView.showToast(R.string.request_data_from_svr_fail);
                } else if (args[0] != null) {
                    if (args[0] instanceof String) {
                        mView.showToast(args[0].toString());
                    } else {
                        // The cast throws ClassCastException if the model passes any other
                        // non-String type.
                        ExamRequestInfo mExamRequestInfo = (ExamRequestInfo) args[0];
                        mView.openExamPagerFail(mExamRequestInfo.examId, mExamRequestInfo.examName);
                    }
                }
            }
        });
    }

    @Override
    public void onOpenExamRecord(int examId, String examName) {
        // The raw listener type means the success value is unused; examId and examName are
        // captured from the method parameters and passed on to the view.
        mModle.onOpenExamRecord(examId, new LoadObjectListener() {
            @Override
            public void onSuccess(Object o, Object... args) {
                mView.OpenExamRecord(examId, examName);
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.closeLoading();
                mView.showToast(R.string.request_data_from_svr_fail);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both models are created in the constructor, so both are torn down here.
        mExamModle.onDestroy();
        mModle.onDestroy();
    }
}
