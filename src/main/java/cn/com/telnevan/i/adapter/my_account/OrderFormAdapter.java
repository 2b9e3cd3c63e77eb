/*
 * Shows each Order as a row with serial number, colored status, colored total, creation time and
 * payment method, plus action buttons chosen by status. convert builds the row and wires the
 * buttons. getPaidStatus wraps the status name in a font tag that Html.fromHtml renders. All three
 * buttons report through the one OrderFormAdapterCallback method with the order id and the id of
 * the tapped button. The receiver tells pay, cancel and detail apart by that view id.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.Order;

import com.rey.material.widget.Button;

public class OrderFormAdapter extends CommonAdapter<Order> {

    private OrderFormAdapterCallback mCallback;

    public OrderFormAdapter(Context context, OrderFormAdapterCallback callback) {
        super(context, R.layout.layout_orders_list_item);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Order item, int position) {
        // The divider is hidden only on the last item, found by comparing the adapter position
        // with the data size. It is shown again on other rows because views are reused.
        if (holder.getAdapterPosition() == getDatas().size() - 1) {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_orders_serialNO, "订单编号：" + item.serialNo)
                .setText(R.id.tv_state, Html.fromHtml(getPaidStatus(item.status, item.statusName)))
                .setText(R.id.tv_orders_amount, Html.fromHtml("订单金额：<font color='" + mContext.getResources().getColor(R.color.text_org) + "'>" + item.totalPriceName + "</font>"))
                .setText(R.id.tv_orders_create_time, mContext.getString(R.string.order_create_time_label) + item.createdTime);

        TextView btn_orders_paid_immediately = (TextView) holder.getView(R.id.tv_orders_pay_pattern);
        // An empty or null payPatternName falls back to the "other" string resource before the
        // pattern label is prefixed.
        String payPatternName = mContext.getResources().getString(R.string.other);
        if (!TextUtils.isEmpty(item.payPatternName)) {
            payPatternName = item.payPatternName;
        }
        btn_orders_paid_immediately.setVisibility(View.VISIBLE);
        String pattern = mContext.getString(R.string.order_pay_pattern_label) + payPatternName;
        btn_orders_paid_immediately.setText(pattern);

        final Button button = ((Button) holder.getView(R.id.btn_orders_paid_immediately));
        final Button button_cancel = ((Button) holder.getView(R.id.btn_orders_cancel));
        final Button button_detail = ((Button) holder.getView(R.id.btn_orders_detail));
        // Status 1 shows pay and cancel and hides detail. Every other status ends with only the
        // detail button visible.
        if (item.status == 1) {
            button.setVisibility(View.VISIBLE);
            button_cancel.setVisibility(View.VISIBLE);
            button_detail.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            if (item.status == 1) {
                button_cancel.setVisibility(View.VISIBLE);
            } else {
                button_cancel.setVisibility(View.GONE);
            }
            button_detail.setVisibility(View.VISIBLE);
        }

        // Listeners are set anew on each bind, so each one captures the current row's order id.
        // With a null callback, none are set.
        if (mCallback != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onImmediatelyPay(item.id, R.id.btn_orders_paid_immediately);
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onImmediatelyPay(item.id, R.id.btn_orders_cancel);
                }
            });
            button_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onImmediatelyPay(item.id, R.id.btn_orders_detail);
                }
            });
        }
    }


    public interface OrderFormAdapterCallback {
        void onImmediatelyPay(String orderId, int viewId);
    }

    /**
     * Maps a status code to HTML. Status 1 uses the text_org color, while -1, 2 and 3 get a
     * darker_gray font tag. Any other code returns statusName unchanged. For example, status 3
     * with name X gives X wrapped in the gray font tag.
     */
    private String getPaidStatus(int status, String statusName) {
        switch (status) {
            case -1:
                statusName = "<font color=\"@android:color/darker_gray\">" + statusName + "</font>";
                break;
            case 1:
                statusName = "<font color='" + mContext.getResources().getColor(R.color.text_org) + "'>" + statusName + "</font>";
                break;
            case 2:
                statusName = "<font color=\"@android:color/darker_gray\">" + statusName + "</font>";
                break;
            case 3:
                statusName = "<font color=\"@android:color/darker_gray\">" + statusName + "</font>";
                break;
        }
        return statusName;
    }
}
