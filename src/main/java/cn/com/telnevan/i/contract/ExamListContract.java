/*
 * Contract for a paged exam list: the view supplies its class id and receives an initial list
 * through initView, further items through addData and an end signal through onLoadAll. The
 * presenter loads more for an account id and opens a new paper or a past record by type and paper
 * id.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;

import java.util.List;

public interface ExamListContract {

    interface View extends BaseView<Presenter>{

        String getClassId();

        void initView(List<ExamModule> list);

        void addData(List<ExamModule> list);

        void onLoadAll();

        void OpenExamRecord(int type, String paperId);

        void openExamPager(ExamRequestInfo requestInfo);

        /**
         * Failure path of openExamPager, carrying a numeric code and a message.
         */
        void openExamPagerFail(int code, String message);

        void showToast(Object obj);

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter{

        void onLoadMore(String accountId);

        void onLoadNewExamPaper(int type, String paperId);

        void onOpenExamRecord(int type, String paperId);

    }
}
