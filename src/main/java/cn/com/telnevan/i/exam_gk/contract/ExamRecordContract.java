package cn.com.telnevan.i.exam_gk.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.exam_gk.bean.ExamRecord;

/**
 * Contract for the list of a user's attempts at an exam.
 */
public interface ExamRecordContract {

    interface View extends BaseView<Presenter> {

        void initView(ExamRecord record);

        void onLoadEmpty();
    }

    interface Presenter extends BasePresenter {

        void loadRecordList(String url);
    }
}
