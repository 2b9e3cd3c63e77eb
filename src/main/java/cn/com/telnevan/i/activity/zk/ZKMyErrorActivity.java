/*
 * Hosts the error question fragment and keeps the error question list that it and the pages opened
 * from it share; loadMore pulls further pages through the fragment.
 */
package cn.com.telnevan.i.activity.zk;

import android.os.Build;
import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKMyErrorsBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.fragment.zk.ZKMyErrorFragment;
import cn.com.telnevan.i.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：错题列表 (twin of ZKMyFavoriteActivity, written from ZKFragment and the ZKMyError fragments)
 */
public class ZKMyErrorActivity extends BaseActivity{
    private List<ZKUserQuestion> mQuestionList = new ArrayList<>();
    private ZKMyErrorFragment errorFragment;
    private boolean canJumpPage = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        addCustomerService();
        errorFragment = ZKMyErrorFragment.newInstance();
        loadRootFragment(R.id.frame_layout_empty, errorFragment);
    }

    public List<ZKUserQuestion> getQuestionList() {
        return mQuestionList;
    }

    /**
     * The previous list is emptied first, and then the given list itself becomes the shared one.
     */
    public void setQuestionList(List<ZKUserQuestion> questionList) {
        mQuestionList.clear();
        mQuestionList = questionList;
    }

    /**
     * Asks the fragment for the next page and adds it both here and to the fragment. Returns true
     * only when a non-empty page came back, so false means there is nothing more to show.
     */
    public boolean loadMore() {
        boolean isMore = false;
        ZKMyErrorsBean questionBean = errorFragment.loadMoreData();
        if (questionBean != null && questionBean.errorQuestions != null && questionBean.errorQuestions.size() > 0) {
            mQuestionList.addAll(questionBean.errorQuestions);
            errorFragment.addZKUserQuestionList(questionBean.errorQuestions);
            isMore = true;
        }
        return isMore;
    }


    /**
     * A flag that defaults to true and that other pages set and read; this class only stores it.
     */
    public boolean isCanJumpPage() {
        return canJumpPage;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }
}
