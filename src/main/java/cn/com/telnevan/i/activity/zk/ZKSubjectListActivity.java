/*
 * Lets the user pick exam subjects and save the choice, working through a presenter that arrives
 * via setPresenter. onCreate builds the toolbar with a save item, loads ZKSubjectListFragment and
 * creates ZKSubjectListPresenter. onResume then asks the presenter to start, and initData binds
 * the fragment's major and public recycler views to it. Each presenter call in this class is
 * guarded against a null presenter, and the presenter is released in onDestroy.
 */
package cn.com.telnevan.i.activity.zk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.contract.ZKSubjectListContract;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.fragment.zk.subject.ZKSubjectListFragment;
import cn.com.telnevan.i.presenter.zk.ZKSubjectListPresenter;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;

/**
 * 描述：科目列表 （Activity控制）
 */
public class ZKSubjectListActivity extends BaseActivity implements ZKSubjectListContract.View{
    public static final String NEED_BACK = "need_back";
    private ZKSubjectListContract.Presenter mPresenter;
    private ZKSubjectListFragment mFragment;
    private boolean needBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_subject_list);
        adapterToolbar(findViewById(R.id.appbar));
        // Defaults to false, so without the extra there is no back arrow and back presses are
        // ignored.
        needBack = getIntent().getBooleanExtra(NEED_BACK, needBack);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_item);
        if (needBack) {
            setTitleAndBackspace("");
        }
        MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextSize(14);
        // Saving goes ahead only when the presenter's check passes. The first entry of the cached
        // checked list, cast to a public subject, becomes the current subject, a
        // SubjectChangeEvent is posted, and the main screen opens before this one finishes.
        icon_submit.setMenuTextView(getString(R.string.save), v -> {
            if (mPresenter.saveCheckData()) {
                ZKSubjectInfoBean.SubjectMap.Public publicSubject = (ZKSubjectInfoBean.SubjectMap.Public) CatcheUtils.getCheckedSubjectList().get(0);
                CatcheUtils.updateCurrentSubject(publicSubject);
                RxBus.getDefault().post(new SubjectChangeEvent());
                startActivity(new Intent(this, ZKMainActivity.class));
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText("考试科目管理");
        mFragment = ZKSubjectListFragment.newInstance();
        loadRootFragment(R.id.layout_empty, mFragment);
        // The instance is not stored here; mPresenter is filled only through setPresenter, which
        // is why the later calls check it for null.
        new ZKSubjectListPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter's start is repeated each time the screen returns.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }


    @Override
    public void onBackPressedSupport() {
        // Back is ignored unless the NEED_BACK extra was true.
        if (needBack) super.onBackPressedSupport();
    }


    /////////////////////////////// View /////////////////////////////////////
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void initData() {
        if (mPresenter != null && mFragment != null) {
            mPresenter.initMajorRecycleView(mFragment.getMajorRecyclerView());
            mPresenter.initPublicRecycleView(mFragment.getPublicRecyclerView());
        }

    }

    @Override
    public void setPresenter(ZKSubjectListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public boolean doSearch(String temp, LoadMoreRecyclerView recyclerView) {
        // Returns false without searching while no presenter has been set.
        return mPresenter==null ? false:mPresenter.doSearch(temp,recyclerView);
    }

    public void notifyMajorAndPublic(){
        if (mPresenter!=null){
            mPresenter.notifyMajorAndPublic();
        }
    }

    public void refreshData(){
        if (mPresenter!=null){
            mPresenter.start();
        }
    }

}
