/*
 * Lists the user's wrongly answered questions page by page and keeps the host ZKMyErrorActivity's
 * question list in step with the loaded pages. A tap opens the group view for that position.
 */
package cn.com.telnevan.i.fragment.zk;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKMyErrorActivity;
import cn.com.telnevan.i.bean.zk.ZKMyErrorsBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 错题记录列表
 */

public class ZKMyErrorFragment extends ZKQuestionListFragment<ZKMyErrorsBean> {

    public static ZKMyErrorFragment newInstance() {
        ZKMyErrorFragment fragment = new ZKMyErrorFragment();
        return fragment;
    }

    @Override
    protected String getUrl() {
        // The template takes one string value followed by two integers: the page number and the
        // page size.
        return "http://www.study-portal.example/exam-admin/home/user/real/error/questions/list/%s/json?page=%d&pageCount=%d";
    }

    @Override
    protected void initToolBar() {
        initToolbarNav(toolbar);
        toolbar_title.setText(getString(R.string.toolbar_title_my_errors));
        buildToolbarCustomerService(toolbar);
    }

    @Override
    protected void initListener(ZKUserQuestion data,int position) {
        // The tapped row's position is passed on so the group fragment can open at that question.
        start(ZKMyErrorGroupFragment.newInstance(position));
    }

    @Override
    protected List<ZKUserQuestion> parseData(ZKMyErrorsBean errorsBean, boolean refresh) {
        if (getActivity() != null) {
            // The host must be a ZKMyErrorActivity, otherwise the cast throws. A refresh replaces
            // the host's list, and a later page is appended to it.
            if (refresh) {
                ((ZKMyErrorActivity)getActivity()).setQuestionList(errorsBean.errorQuestions);
            } else {
                ((ZKMyErrorActivity)getActivity()).getQuestionList().addAll(errorsBean.errorQuestions);
            }
        }
        // The page's list is returned as it is for the base list to show.
        return errorsBean.errorQuestions;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Page jumping is turned back on in the host after each pull-to-refresh.
        if (getActivity() != null) {
            ((ZKMyErrorActivity)getActivity()).setCanJumpPage(true);
        }
    }
}
