/*
 * Pairs the home page view, which receives banners, grouped courses, news and a call to end its
 * loading indicator, with a presenter that adds nothing to BasePresenter.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.bean.products.GroupProductBean;

import java.util.List;

/**
 * Contract for the home page: banners, course groups and news.
 */
public interface HomePageContract {

    interface View extends BaseView<Presenter> {

        void showBanner(List<BannerData> list);

        void initCourse(GroupProductBean productD);

        /**
         * Takes the inner data list of InformationBean, not the whole bean.
         */
        void showNews(List<InformationBean.InformationD.InformationData> newsD);

        void closeLoading();
    }

    interface Presenter extends BasePresenter {
    }
}
