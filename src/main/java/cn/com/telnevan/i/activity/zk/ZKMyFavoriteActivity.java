/*
 * Hosts ZKMyFavoriteFragment in an empty frame layout and keeps a list of favorite questions
 * alongside it. loadMore pulls the next batch from the fragment and appends it both to this list
 * and to the fragment. getQuestionList and setQuestionList expose the held list, and canJumpPage
 * is a flag this class only stores for callers.
 */
package cn.com.telnevan.i.activity.zk;

import android.os.Build;
import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKMyFavoritesBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.fragment.zk.ZKMyFavoriteFragment;
import cn.com.telnevan.i.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收藏列表
 */
public class ZKMyFavoriteActivity extends BaseActivity{
    private List<ZKUserQuestion> mQuestionList = new ArrayList<>();
    private ZKMyFavoriteFragment favoriteFragment;
    /**
     * Starts true and changes only through setCanJumpPage.
     */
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
        favoriteFragment = ZKMyFavoriteFragment.newInstance();
        loadRootFragment(R.id.frame_layout_empty, favoriteFragment);
    }

    public List<ZKUserQuestion> getQuestionList() {
        return mQuestionList;
    }

    /**
     * The old list is emptied before the reference is replaced, so a list obtained earlier from
     * getQuestionList becomes empty; the new list is kept by reference, not copied.
     */
    public void setQuestionList(List<ZKUserQuestion> questionList) {
        mQuestionList.clear();
        mQuestionList = questionList;
    }

    /**
     * Returns true only when the fragment hands back a non-null batch holding at least one
     * question; a null bean, a null list or an empty list leaves both lists unchanged and returns
     * false.
     */
    public boolean loadMore() {
        boolean isMore = false;
        ZKMyFavoritesBean questionBean = favoriteFragment.loadMoreData();
        if (questionBean != null && questionBean.favoriteQuestions != null && questionBean.favoriteQuestions.size() > 0) {
            mQuestionList.addAll(questionBean.favoriteQuestions);
            favoriteFragment.addZKUserQuestionList(questionBean.favoriteQuestions);
            isMore = true;
        }
        return isMore;
    }


    public boolean isCanJumpPage() {
        return canJumpPage;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }
}
