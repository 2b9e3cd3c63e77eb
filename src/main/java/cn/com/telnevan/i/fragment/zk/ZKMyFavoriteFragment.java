/*
 * Lists the user's favorite questions by filling in the endpoint, toolbar and row click for
 * ZKQuestionListFragment. It also copies each loaded page into the ZKMyFavoriteActivity's question
 * list, which ZKMyFavoriteGroupFragment then pages through.
 */
package cn.com.telnevan.i.fragment.zk;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKMyFavoriteActivity;
import cn.com.telnevan.i.bean.zk.ZKMyFavoritesBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class ZKMyFavoriteFragment extends ZKQuestionListFragment<ZKMyFavoritesBean> {

    public static ZKMyFavoriteFragment newInstance() {
        ZKMyFavoriteFragment fragment = new ZKMyFavoriteFragment();
        return fragment;
    }

    @Override
    protected String getUrl() {
        // The base class fills the placeholders in order with the subject id, the page number and
        // the page size; subject "7", page 2, size 10 ends in 7/json?page=2&pageCount=10.
        return "https://www.quiz-portal.example/exam-admin/home/user/real/favorite/questions/list/%s/json?page=%d&pageCount=%d";
    }

    @Override
    protected void initToolBar() {
        initToolbarNav(toolbar);
        toolbar_title.setText(getString(R.string.toolbar_title_my_favorities));
        buildToolbarCustomerService(toolbar);
    }

    @Override
    protected void initListener(ZKUserQuestion question, int position) {
        // The row index is used as the pager index, which lines up because the refresh and
        // next-page paths fill the activity's list in the same order as the rows.
        start(ZKMyFavoriteGroupFragment.newInstance(position));
    }

    @Override
    protected List<ZKUserQuestion> parseData(ZKMyFavoritesBean data, boolean clear) {
        if (getActivity() != null) {
            // A first page replaces the activity's list and a later page is appended to it, so the
            // group pager sees the same questions as this list.
            if (clear)
                //noinspection unchecked
                ((ZKMyFavoriteActivity) getActivity()).setQuestionList(data.favoriteQuestions);
            else
                //noinspection unchecked
                ((ZKMyFavoriteActivity) getActivity()).getQuestionList().addAll(data.favoriteQuestions);
        }
        return data.favoriteQuestions;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables jumping, which the group pager turns off once a load reports nothing more.
        super.onRefresh(refreshlayout);
        if (getActivity() != null)
            //noinspection unchecked
            ((ZKMyFavoriteActivity) getActivity()).setCanJumpPage(true);
    }
}
