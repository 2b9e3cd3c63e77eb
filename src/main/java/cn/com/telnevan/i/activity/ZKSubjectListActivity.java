/*
 * Screen for managing exam subjects, with the list logic kept in ZKSubjectListPresenter. The
 * presenter is created in initView, registers itself through setPresenter, builds the recycler
 * view, and is started again on every onResume. The toolbar's save item asks the presenter to save
 * the checked subjects. Only when that returns true does the screen post a SubjectChangeEvent on
 * RxBus, return RESULT_OK and close.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.contract.ZKSubjectListContract;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.presenter.ZKSubjectListPresenter;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.MultiStatusLayout;

public class ZKSubjectListActivity extends BaseActivity implements ZKSubjectListContract.View {

    private MultiStatusLayout mMultiStatusLayout;
    private LoadMoreRecyclerView mRecyclerView;

    private ZKSubjectListContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_subject_list);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mPresenter is set during onCreate, so it exists by the time onResume first runs.
        mPresenter.start();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void closeLoading() {
        mMultiStatusLayout.stopLoading();
    }

    @Override
    public void setPresenter(ZKSubjectListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {
        // toolbar is a field inherited from BaseActivity.
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.inflateMenu(R.menu.menu_item);
        MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextView(getString(R.string.save), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                // A false result keeps the screen open with no result set.
                if (mPresenter.saveCheckData()) {
                    RxBus.getDefault().post(new SubjectChangeEvent());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycle_view);
        mMultiStatusLayout = (MultiStatusLayout) findViewById(R.id.multi_status_layout);
        setTitleAndBackspace("考试科目管理");
        // The same text is used for the empty state and its retry prompt.
        mMultiStatusLayout.setEmptyContent("没有信息");
        mMultiStatusLayout.setEmptyRetryContent("没有信息");
        // The presenter registers itself through setPresenter
        new ZKSubjectListPresenter(this);
        // Has to come after the presenter is constructed, because mPresenter is only assigned
        // inside setPresenter.
        mPresenter.buildTestRecordRecycle(mRecyclerView);
    }

}
