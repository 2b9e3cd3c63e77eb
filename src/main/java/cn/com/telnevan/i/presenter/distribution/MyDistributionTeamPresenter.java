/*
 * Drives a paged list of team members for a distribution view. Each call passes a level string and
 * the view's bus type to a model, then turns the result into view updates. The constructor binds
 * the presenter to the view before creating the model. refreshData shows the loading indicator and
 * replaces the list, while onLoadMoreTeamMember appends to it. Both report the total count first
 * and treat a null or empty member list as the end of the data.
 */
package cn.com.telnevan.i.presenter.distribution;

import cn.com.telnevan.i.bean.my_account.distribution.MyTeam;
import cn.com.telnevan.i.contract.MyDistributionTeamContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.MyDistributionTeamModel;

import okhttp3.Response;

public class MyDistributionTeamPresenter implements MyDistributionTeamContract.Presenter {

    private MyDistributionTeamContract.View mView;
    private MyDistributionTeamModel mModle;

    public MyDistributionTeamPresenter(MyDistributionTeamContract.View view){
        this.mView = view;
        this.mView.setPresenter(this);
        this.mModle = new MyDistributionTeamModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // The model is created in the constructor, so for any constructed presenter this check
        // passes and the model is released.
        if(this.mModle!=null)
            this.mModle.onDestroy();
    }

    @Override
    public void refreshData(String level) {
        mView.showLoading();
        mModle.refreshData(level, mView.getRxBusType(), new LoadObjectListener<MyTeam>() {
            @Override
            public void onSuccess(MyTeam myTeam,Object... flag) {
                // The total count is pushed before the emptiness check, so even an empty page
                // updates the count shown by the view.
                mView.setTotalCount(myTeam.totalCount);
                if (myTeam.teamMember != null && myTeam.teamMember.size() != 0) {
                    mView.resultTeamMember(myTeam.teamMember);
                } else {
                    mView.onLoadAll();
                    mView.closeLoading();
                }
            }

            @Override
            public void onFail(Response response, Object... flag) {
                mView.closeLoading();
            }
        });
    }

    @Override
    public void onLoadMoreTeamMember(String level) {
        mModle.loadMore(level, mView.getRxBusType(), new LoadObjectListener<MyTeam>() {
            @Override
            public void onSuccess(MyTeam myTeam,Object... flag) {
                mView.setTotalCount(myTeam.totalCount);
                if (myTeam.teamMember != null && myTeam.teamMember.size() != 0) {
                    mView.addTeamMember(myTeam.teamMember);
                } else {
                    mView.onLoadAll();
                    mView.closeLoading();
                }
            }

            @Override
            public void onFail(Response response, Object... flag) {
                mView.closeLoading();
            }
        });
    }
}
