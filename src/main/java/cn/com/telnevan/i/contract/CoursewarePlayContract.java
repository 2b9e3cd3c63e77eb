package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareModule;

import java.util.List;

/**
 * Contract for the paged courseware list of a class.
 */
public interface CoursewarePlayContract {

    interface View extends BaseView<Presenter> {

        /**
         * Replaces the list with the first page; addData appends later pages.
         */
        void initView(List<CoursewareModule> list);

        void addData(List<CoursewareModule> list);

        /**
         * Called when no more pages remain.
         */
        void onLoadAll();

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        /**
         * Asks for the next page; the view gets addData, or onLoadAll once none remain.
         */
        void onLoadMore();
    }
}
