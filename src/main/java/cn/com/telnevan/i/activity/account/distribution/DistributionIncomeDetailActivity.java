/*
 * Shows the details of one distribution income entry, identified by the INCOME_ID intent extra.
 * onCreate binds the views, creates an IncomeDetailModel and asks it for the detail. On success,
 * the listener fills the income, status, order, commission and paid-amount fields, and adds one
 * inflated row per course to layout_content. A failure leaves the views as the layout defines
 * them. onDestroy releases the model and removes the course rows.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.distribution.IncomeDetail;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.IncomeDetailModel;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.MathUtils;

import okhttp3.Response;

public class DistributionIncomeDetailActivity extends BaseActivity{
    /**
     * Intent extra key under which the caller passes the income id as a String.
     */
    public static final String INCOME_ID = "income_id";

    private TextView text_view_income;
    private TextView text_view_income_status;
    private TextView text_view_order_time;
    private TextView text_view_order_state;
    private TextView text_view_order_user_name;
    private TextView text_view_order_money;
    private TextView text_view_commission_ratio;
    private TextView text_view_order_tip;
    private TextView text_view_actual_money;
    private LinearLayout layout_content;
    private IncomeDetailModel mModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        bindView(getWindow().getDecorView());

        setTitleAndBackspace("收益详情");

        // The model must exist before initView, which sends the request through it.
        mModle = new IncomeDetailModel();
        initView();
    }

    private void initView(){
        // A missing extra gives null, which is passed to the model unchanged.
        mModle.getIncomeDetail(getIntent().getStringExtra(INCOME_ID),
                new LoadObjectListener<IncomeDetail>(){
                    @Override
                    public void onSuccess(IncomeDetail  detail, Object... objects) {
                        text_view_income.setText(MathUtils.formatCommaAnd2Point(detail.income));
                        // Renders as the yuan unit followed by the status name in parentheses next
                        // to the amount.
                        text_view_income_status.setText("元 (" + detail.statusName + ")");
                        // TextUtils.isEmpty covers both null and empty, so the tip row is hidden
                        // in either case.
                        if (!TextUtils.isEmpty(detail.tip)){
                            text_view_order_tip.setText(detail.tip);
                            text_view_order_tip.setVisibility(View.VISIBLE);
                        } else {
                            text_view_order_tip.setVisibility(View.GONE);
                        }

                        text_view_order_time.setText(AppUtils.formatTime(detail.createTime));
                        text_view_order_state.setText(detail.orderStatusName);

                        text_view_order_user_name.setText(detail.user);
                        text_view_order_money.setText(MathUtils.formatCommaAnd2Point(detail.totalPrice));

                        text_view_actual_money.setText(MathUtils.formatCommaAnd2Point(detail.actualPay));

                        String temp;

                        // A fractional percent keeps its decimals, while a whole one drops the
                        // trailing .0. For example, 12.5 gives "12.5%" and 10.0 gives "10%".
                        if (detail.percent - (int)detail.percent > 0){
                            temp = detail.percent + "%";
                        } else {
                            temp = (int)detail.percent + "%";
                        }
                        text_view_commission_ratio.setText(temp);

                        // detail.courses must be non-null, because the loop iterates over it
                        // directly.
                        for (IncomeDetail.CoursesBean bean : detail.courses){
                            // Inflating with a null parent drops the root's layout attributes,
                            // which is why explicit layout params are built below.
                            ViewGroup courseItem = (ViewGroup) LayoutInflater.from(DistributionIncomeDetailActivity.this)
                                    .inflate(R.layout.layout_distribution_income_detail_coutse_item,
                                            null);
                            TextView text_view_distribution_detail_course_name = courseItem.findViewById(R.id.text_view_distribution_detail_course_name);
                            // Both branches set the same bracketed course name; only the
                            // visibility of the cancel marker differs.
                            if (bean.isCanceled){
                                String name ="《" + bean.courseName + "》";
                                text_view_distribution_detail_course_name.setText(name);
                                View text_view_distribution_detail_cancel = courseItem.findViewById(R.id.text_view_distribution_detail_cancel);
                                text_view_distribution_detail_cancel.setVisibility(View.VISIBLE);
                            } else {
                                String name ="《" + bean.courseName + "》";
                                text_view_distribution_detail_course_name.setText(name);

                                View text_view_distribution_detail_cancel = courseItem.findViewById(R.id.text_view_distribution_detail_cancel);
                                text_view_distribution_detail_cancel.setVisibility(View.GONE);
                            }

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            // padding_10_dp is converted to pixels by getDimension and truncated
                            // to int, giving a top gap before each row.
                            layoutParams.setMargins(0,
                                    (int)getResources().getDimension(R.dimen.padding_10_dp),
                                    0,
                                    0);

                            // Rows are appended after the existing children, so each successful
                            // response adds to what is already shown.
                            layout_content.addView(courseItem,
                                    layoutParams);
                        }

                    }

                    // Failures are ignored, so the screen keeps its placeholder content.
                    @Override
                    public void onFail(Response response, Object... objects) {

                    }
                });
    }
    @Override
    protected void onDestroy() {
        if (mModle != null){
            mModle.onDestroy();
        }
        if(layout_content != null){
            // Removes the course rows added by the success listener.
            layout_content.removeAllViews();
        }
        super.onDestroy();
    }

    private void bindView(View view) {
        text_view_income = view.findViewById(R.id.text_view_income);
        text_view_income_status = view.findViewById(R.id.text_view_income_status);
        text_view_order_time = view.findViewById(R.id.text_view_order_time);
        text_view_order_state = view.findViewById(R.id.text_view_order_state);
        text_view_order_user_name = view.findViewById(R.id.text_view_order_user_name);
        text_view_order_money = view.findViewById(R.id.text_view_order_money);

        text_view_commission_ratio = view.findViewById(R.id.text_view_commission_ratio);

        text_view_order_tip = view.findViewById(R.id.text_view_order_tip);
        text_view_actual_money = view.findViewById(R.id.text_view_actual_money);
        layout_content = view.findViewById(R.id.layout_content);
    }
}
