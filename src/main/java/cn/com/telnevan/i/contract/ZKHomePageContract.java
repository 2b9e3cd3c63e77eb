/*
 * Exam home page contract: the presenter loads records and papers by a subject code, which the
 * view exposes through getSubjectCode. The view shows history rows, a banner it can also hide, and
 * papers as ZKExamListBean.ZKExamBean entries, and it switches between an empty-subject state and
 * content.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.zk.ZKExamHistory;
import cn.com.telnevan.i.bean.zk.ZKExamListBean;

import java.util.List;

public interface ZKHomePageContract {

    interface View extends BaseView<Presenter> {

        String getSubjectCode();

        void initTestRecord (List<ZKExamHistory> examHistories);

        void showBanner (List<BannerData> banner);

        void hideBanner();

        void buildExamPaper (List<ZKExamListBean.ZKExamBean> zkExams);

        void showMessage(String message);

        void showEmptySubject();

        void showContent();

        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        void getRecord (String code);

        void getPaper (String code);
    }

}
