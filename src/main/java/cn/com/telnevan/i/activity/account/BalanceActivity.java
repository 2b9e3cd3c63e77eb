/*
 * Shows the user's account balance and list of usage records, acting as the View side of
 * AccountBalanceContract. onCreate binds the widgets, sets up the toolbar and the record list, and
 * then builds an AccountBalancePresenter from this activity. setPresenter stores the presenter in
 * mPresenter. The presenter is started in every onResume and released in onDestroy. Results come
 * back through loadBalanceResult or setDatas, which fill the count label and the adapter.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_account.BalanceAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.AccountTransactionRecord;
import cn.com.telnevan.i.bean.my_account.Balance;
import cn.com.telnevan.i.contract.AccountBalanceContract;
import cn.com.telnevan.i.presenter.AccountBalancePresenter;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import java.util.List;

public class BalanceActivity extends BaseActivity  implements AccountBalanceContract.View {

    private LoadMoreRecyclerView recycle_account_record;
    private BalanceAdapter mAdapter;
    private TextView text_account_balance;
    private TextView text_account_record_count;

    private AccountBalanceContract.Presenter mPresenter;

    private String TOOLBAR_TITLE = "账户余额";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.activity_balance);

        // bindView must run first: recycle_account_record and both labels stay null until it fills
        // them, and they are used just below.
        bindView(getWindow().getDecorView());

        setTitleAndBackspace(TOOLBAR_TITLE);
        adapterToolbar(findViewById(R.id.include_toolbar));
        mAdapter = new BalanceAdapter(this);
        recycle_account_record.setAdapter(mAdapter);
        recycle_account_record.setLinearLayoutManager(false);
        //通过构造方法，将presenter与view关联
        new AccountBalancePresenter(this);

    }

    /**
     * The data reloads each time the screen comes to the front. mPresenter must already have been
     * supplied through setPresenter, or start() is called on null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载数据
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before any presenter was handed back
        // through setPresenter.
        if (mPresenter != null){
            //销毁网络请求
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setDatas(List<AccountTransactionRecord> records) {
        // records must be non-null because size() is read here. The label always matches the list
        // passed in.
        text_account_record_count.setText("共有 " + records.size() + " 条使用记录");
        mAdapter.setData(records);
    }

    @Override
    public void loadBalanceResult(Balance balance) {
        // The amount is prefixed with the yuan sign and formatted by
        // MathUtils.formatCommaAnd2Point.
        text_account_balance.setText("¥" + MathUtils.formatCommaAnd2Point(balance.Balance));

        int itemCount = 0;
        // A null tradeList counts as zero records rather than failing.
        if(balance.tradeList != null){
            itemCount = balance.tradeList.size();
        }
        text_account_record_count.setText("共有 " + itemCount + " 条使用记录");

        // With zero records the adapter is not updated, so it keeps whatever rows it already had.
        if (itemCount > 0){
            mAdapter.setData(balance.tradeList);
        }

    }

    @Override
    public void setPresenter(AccountBalanceContract.Presenter presenter) {
        mPresenter = presenter;
    }



    /**
     * Looks the widgets up from the decor view, so the layout must already be set by the time this
     * runs.
     */
    private void bindView(View view) {
        recycle_account_record = view.findViewById(R.id.recycle_account_record);

        text_account_balance = view.findViewById(R.id.text_account_balance);
        text_account_record_count = view.findViewById(R.id.text_account_record_count);
    }

}
