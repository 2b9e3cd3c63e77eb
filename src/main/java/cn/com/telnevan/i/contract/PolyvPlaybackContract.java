package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwCatalogItem;

import java.util.List;

/**
 * Contract for the playback of a recorded live lesson: its catalog.
 */
public interface PolyvPlaybackContract {

    interface View extends BaseView<Presenter> {

        void showCatalog(List<VideoCwCatalogItem> list);

        void showToast(Object msg);

        void showLoading();

        void closeLoading();
    }

    /**
     * This one call both prepares the courseware and loads its catalog. The list arrives through
     * showCatalog.
     */
    interface Presenter extends BasePresenter {

        /**
         * Initialises the courseware for the user and loads its catalog.
         */
        void initCourseware(String loginId);
    }
}
