/*
 * Binds one MyIncome record into a list-item layout: four text fields show the balance, the order
 * count, the not-yet-transferred income and the total income. Two buttons forward taps to the
 * callback given at construction. RecycleWrapperView calls convert on each bind, and the callback
 * is invoked only from those button listeners.
 */
package cn.com.telnevan.i.view.distribution;

import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.RecycleWrapperView;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.utils.MathUtils;

import com.rey.material.widget.Button;

public class AccumulatedIncomeView extends RecycleWrapperView<MyIncome> {

    /**
     * Both click listeners call this directly with no null check, so a callback must be supplied
     * for taps to be handled.
     */
    private AccumulatedIncomeViewCallback mCallback;

    public AccumulatedIncomeView(int mLayoutResId, AccumulatedIncomeViewCallback callback) {
        super(mLayoutResId);
        mCallback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyIncome item) {
        // A null item leaves the holder's views as they were, including any listeners set by an
        // earlier bind.
        if (item == null) {
            return;
        }
        helper.setText(R.id.text_view_balance_count, MathUtils.formatCommaAnd2Point(item.incomeBalance));
        helper.setText(R.id.text_view_order_count, "" + item.incomeCount);

        // The formatted amount is inserted into a format string read from the app's resources
        // rather than set as bare text.
        helper.setText(R.id.text_view_not_arrive, String.format(
                BaseApplication.getInstance().getResources().getString(
                        R.string.format_not_arrive_nomey), MathUtils.formatCommaAnd2Point(Double.valueOf(item.notTransferedIncome))));

        helper.setText(R.id.text_view_accumulated_income, MathUtils.formatCommaAnd2Point(item.totalIncome));


        Button orderBtn = helper.getView(R.id.button_order);
        Button balanceBtn = helper.getView(R.id.button_balance);
        // Listeners are replaced on every bind, so a recycled holder always reports the item it
        // currently shows; the balance listener captures the final item parameter.
        orderBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onOpenOrder();
                    }
                }
        );

        balanceBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onOpenBalance(item);
                    }
                }
        );
    }


    public interface AccumulatedIncomeViewCallback {
        void onOpenOrder();

        void onOpenBalance(MyIncome myIncome);

    }
}
