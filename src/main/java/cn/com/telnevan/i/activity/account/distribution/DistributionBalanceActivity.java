/*
 * Shows the distribution income balance and a paged list of withdrawal records, and starts a
 * withdrawal request. The balance starts from the MyIncome intent extra and is refreshed from the
 * income endpoint. Records are fetched in pages of pageCount, collected in records, and shown
 * through EncashmentRecordAdapter, which is wrapped so a LoadMoreView footer can show end and
 * empty states. Tapping the button fetches the minimum withdrawal amount. If the balance is high
 * enough, the activity subscribes to ApplyExchangeResultEvent on RxBus and opens
 * EncashmentActivity. That event sets hasApplyExchange, so the next onResume reloads both the
 * balance and the records once.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.distribution.EncashmentRecordAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.distribution.EncashmentRecord;
import cn.com.telnevan.i.bean.my_account.distribution.MinExchangeMoney;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.event.ApplyExchangeResultEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.LoadingButton;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.rey.material.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class DistributionBalanceActivity extends BaseActivity{
    private static final String GET_MIN_EXCHANGE_MONEY = "https://api.learnsite.example/sale/home/user/my/distribution/minExchangeMoney";
    private static final String GET_DISTRIBUTION_MY_INCOME = "https://api.learnsite.example/sale/home/user/my/distribution/myIncomeInfo";
    /**
     * requestEncashmentRecord appends the page number as a path segment and pageCount as a query
     * parameter to this base.
     */
    private static final String GET_DISTRIBUTION_EXCHANGE_RECORD = "https://api.learnsite.example/sale/home/user/my/distribution/exchange/record";

    private LoadingButton btnEncashment;

    private MultiStatusLayout multiStatusLayout;
    private TextView txtBalance;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private EncashmentRecordAdapter adapter;
    private HeaderAndFooterWrapperAdapter wrapperAdapter;
    private LoadMoreView mFoot;

    /**
     * Holds every page loaded since the last refresh. A refresh clears it, a load-more appends to
     * it, and the whole list is passed to the adapter after each response.
     */
    private List<EncashmentRecord.ExchangeRecordsBean> records = new ArrayList<>();
    /**
     * Page number of the request most recently sent, starting at 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server. A response with exactly this many items is taken to mean more
     * may follow.
     */
    private int pageCount = 20;
    /**
     * Zero until the intent extra or a successful income request supplies a value. It is compared
     * with minExchange before a withdrawal is allowed.
     */
    private double balance = 0;
    private double minExchange = 0;


    /**
     * Set by the ApplyExchangeResultEvent subscription and consumed by onResume.
     */
    private boolean hasApplyExchange = false;

    private static final String URI_TEL = "tel:";
    /**
     * Filled from the customer_service_phone string each time the remark dialog opens.
     */
    private String telNumber;

    private Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_balance);
        // Must come before handleIntent and initView, since those write to the widgets bound here;
        // bindView also attaches the button's click listener.
        bindView(getWindow().getDecorView());

        // Reads the balance before initView, because initView writes it into txtBalance.
        handleIntent();
        initView();
        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setRefreshing(true);
        // The first load fetches only the records; the balance shown comes from the intent extra
        // until a refresh.
        refreshEncashmentRecord();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after an ApplyExchangeResultEvent arrived while EncashmentActivity was open.
        // Clearing the flag stops later resumes from reloading again.
        if(hasApplyExchange){
            refreshLayout.setRefreshing(true);
            refreshIncomeInfo();
            refreshEncashmentRecord();
            hasApplyExchange = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every subscription registered under this activity, including one added on each
        // successful tap in toEncasement.
        RxBus.getDefault().unSubscribe(this);
        adapter.onDestroy();
    }

    private void handleIntent(){
        // Without the extra, balance stays 0 until refreshIncomeInfo succeeds.
        MyIncome myIncome = (MyIncome) this.getIntent().getSerializableExtra("myIncome");
        if(myIncome != null){
            balance = myIncome.incomeBalance;
        }
    }

    private void initView(){
        setTitleAndBackspace(getString(R.string.distribution_account_balance_count));
        // Retry hides the error state and re-requests both the balance and the first page of
        // records.
        multiStatusLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStatusLayout.showContent();
                refreshIncomeInfo();
                refreshEncashmentRecord();
            }
        });
        txtBalance.setText(MathUtils.formatCommaAnd2Point(balance));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshIncomeInfo();
                refreshEncashmentRecord();
            }
        });
        adapter = new EncashmentRecordAdapter(this);
        // The remark dialog opens only for a non-null item.
        adapter.setOnCommentClickListener(new EncashmentRecordAdapter.OnCommentClickListener() {
            @Override
            public void onClick(View v, EncashmentRecord.ExchangeRecordsBean item, int pos) {
                if (item != null){
                    showCommentDialog(item.remarks);
                }
            }
        });
        // The wrapper adds mFoot as a footer. It is the wrapper, not the inner adapter, that goes
        // on the RecyclerView.
        wrapperAdapter = new HeaderAndFooterWrapperAdapter(adapter);
        mFoot = new LoadMoreView(this);
        wrapperAdapter.setFooterView(mFoot);
        recyclerView.setLoadMoreListener(new LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loadMoreEncashmentRecord();
            }
        });
        recyclerView.setLinearLayoutManager(false);
        recyclerView.setAdapter(wrapperAdapter);
    }



    /**
     * v is the clicked button, cast to LoadingButton. showButtonText is called on every outcome:
     * failed response, success, and network error. postDelayed with 0 queues the request on the
     * button's message queue instead of running it inside the click callback.
     */
    private void toEncasement(final View v) {
        btnEncashment.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetRequest(GET_MIN_EXCHANGE_MONEY)
                        .execute(new JsonCallback<MinExchangeMoney>() {
                            @Override
                            public void onSuccess(final MinExchangeMoney minExchangeMoney, Call call, Response response) {
                                // A null body and Success == false are handled the same way:
                                // restore the button and show the request_fail toast.
                                if (minExchangeMoney == null || !minExchangeMoney.Success) {
                                    ((LoadingButton) v).showButtonText();
                                    ToastUtils.showToastInUIQueue(DistributionBalanceActivity.this, R.string.request_fail);
                                    return;
                                }
                                // The minimum is fetched again on each tap, so a change on the
                                // server takes effect straight away.
                                minExchange = minExchangeMoney.minExchangeMoney;
                                ((LoadingButton)v).showButtonText();
                                // The test is strict: a balance of 50.00 against a minimum of
                                // 100.00 shows the dialog, while 100.00 against 100.00 opens
                                // EncashmentActivity.
                                if (balance < minExchange) {
                                    showBalanceLessDialog(minExchange);
                                } else {

                                    // A new subscription is created on each tap that passes the
                                    // check; all of them live until onDestroy.
                                    Subscription subscription = RxBus.getDefault().toObserverable(ApplyExchangeResultEvent.class)
                                            .subscribe(new Action1<ApplyExchangeResultEvent>() {
                                                @Override
                                                public void call(ApplyExchangeResultEvent event) {
                                                    hasApplyExchange = true;
                                                }
                                            });
                                    RxBus.getDefault().addSubscription(DistributionBalanceActivity.this, subscription);
                                    Intent intent = new Intent(DistributionBalanceActivity.this, EncashmentActivity.class);
                                    // EncashmentActivity receives both amounts under the keys
                                    // min_exchange and balance.
                                    intent.putExtra("min_exchange", minExchange);
                                    intent.putExtra("balance", balance);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(call, response, e);
                                ((LoadingButton) v).showButtonText();
                                ToastUtils.showToastInUIQueue(DistributionBalanceActivity.this, R.string.request_fail);
                            }
                        });
            }
        }, 0);
    }

    /**
     * Updates the field and the label only on a successful response. No onError is overridden
     * here, so the shown balance is left as it was on failure.
     */
    private void refreshIncomeInfo(){
        OkGo.get(GET_DISTRIBUTION_MY_INCOME)
                .execute(new JsonCallback<MyIncome>() {
                    @Override
                    public void onSuccess(MyIncome myIncome, Call call, Response response) {
                        if(myIncome != null && myIncome.Success){
                            balance = myIncome.incomeBalance;
                            txtBalance.setText(MathUtils.formatCommaAnd2Point(balance));
                        }
                    }
                });
    }

    /**
     * Resets to page 1 and empties records before the request, so the response replaces the list
     * rather than adding to it.
     */
    private void refreshEncashmentRecord() {
        records.clear();
        page = 1;
        requestEncashmentRecord(page, pageCount);
    }

    /**
     * Advances page before requesting, so the page number counts pages requested rather than pages
     * received.
     */
    private void loadMoreEncashmentRecord() {
        page++;
        requestEncashmentRecord(page, pageCount);
    }

    private void requestEncashmentRecord(int page, int pageCount) {
        // For example, page 2 with pageCount 20 requests the record base followed by
        // /2?pageCount=20.
        String url = String.format(GET_DISTRIBUTION_EXCHANGE_RECORD + "/%d?pageCount=%d", page, pageCount);
        OkGo.get(url).execute(new JsonCallback<EncashmentRecord>() {
            @Override
            public void onSuccess(EncashmentRecord encashmentRecord, Call call, Response response) {
                if(encashmentRecord == null) return;
                // On Success == false the server's Msg is shown as a toast and the list and footer
                // are left unchanged.
                if(!encashmentRecord.Success) {
                    ToastUtils.showToastInUIQueue(encashmentRecord.Msg);
                    return;
                }
                // only a full page means more records may follow
                boolean isEnd = true;
                // A null record list adds nothing and leaves isEnd true.
                if (encashmentRecord.exchangeRecords != null) {
                    if (encashmentRecord.exchangeRecords.size() == pageCount) {
                        records.addAll(encashmentRecord.exchangeRecords);
                        isEnd = false;
                    } else {
                        records.addAll(encashmentRecord.exchangeRecords);
                    }
                }
                adapter.setData(records);
                // No records at all after this response switches the footer to its empty state,
                // with its own text and image.
                if(records.size() == 0){
                    mFoot.setLoadEmptyContent("您还没有提现记录~");
                    mFoot.setEmptyImage(R.mipmap.withdraw_deposit_empty);
                    mFoot.setLoadEmpty();
                } else if (isEnd) {
                    mFoot.setLoadEnd();
                }
                adapter.notifyDataSetChanged();

                // Stops the pull-to-refresh spinner whichever path started it: onCreate, onResume,
                // a swipe or a retry.
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                ToastUtils.showToastInUIQueue("获取网络数据错误~");
                // The error state's retry listener, set in initView, reloads from page 1.
                multiStatusLayout.showError();
            }
        });

    }

    private void showBalanceLessDialog(double minMoney) {
        // The message shows the required minimum, formatted like the balance, with one dismiss
        // button.
        DialogUtils.showAndroidRadioDialog(this, "提示", "我知道了",
                new String[]{"您目前的余额不足" + MathUtils.formatCommaAnd2Point(minMoney) + "元，暂时无法提现！"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showCommentDialog(String comment) {
        telNumber = getResources().getString(R.string.customer_service_phone);
        // The positive button only dismisses. The negative button opens the dialer with the
        // customer service number filled in through a tel: URI; it does not place the call.
        DialogUtils.showSimpleDialog(this, "提示", comment, "我知道了", "联系客服",
                new DialogUtils.OnDialogListener2() {
                    @Override
                    public void onPositiveActionClicked(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeActionClicked(Dialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(URI_TEL + telNumber));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    private void bindView(View view) {
        // This id comes from the cn.com.telnevan.zk R class, not the cn.com.telnevan.i one used
        // for the other views.
        multiStatusLayout = view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        txtBalance = view.findViewById(R.id.txt_encashment_money);
        btnEncashment = view.findViewById(R.id.btn_encashment);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycle_apply_record);
        // btn_encashment is looked up a second time into a plain View field. The lambda passes the
        // clicked view to toEncasement, which relies on it being a LoadingButton.
        mBtnEncashment = view.findViewById(R.id.btn_encashment);

        mBtnEncashment.setOnClickListener(
                v -> toEncasement(v)
        );
    }

    private View mBtnEncashment;
}
