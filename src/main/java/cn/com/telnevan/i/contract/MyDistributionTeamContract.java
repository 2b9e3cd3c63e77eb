package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.distribution.MyTeam;

import java.util.List;

/**
 * Contract for a paged list of the user's team members at one level.
 */
public interface MyDistributionTeamContract {

    interface View extends BaseView<Presenter> {

        /**
         * Replaces the list with the first page; addTeamMember appends later pages.
         */
        void resultTeamMember(List<MyTeam.TeamMember> list);

        void addTeamMember(List<MyTeam.TeamMember> list);

        void setTotalCount(int count);

        void onLoadAll();

        /**
         * The tag network errors of this list are posted with.
         */
        String getRxBusType();

        void showLoading();

        void closeLoading();
    }

    /**
     * Both calls take the level, so one presenter can serve the lists of several levels.
     */
    interface Presenter extends BasePresenter {

        /**
         * Starts again from the first page. The page goes to resultTeamMember.
         */
        void refreshData(String level);

        /**
         * Pass the same level as the last refresh, or pages of two levels end up in one list.
         */
        void onLoadMoreTeamMember(String level);
    }
}
