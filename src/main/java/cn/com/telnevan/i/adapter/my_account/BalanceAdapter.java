/*
 * Renders account transaction records as list rows: CommonAdapter inflates the record item layout
 * given to its constructor and calls convert once per row to fill it.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.AccountTransactionRecord;

public class BalanceAdapter extends CommonAdapter<AccountTransactionRecord>{

    public BalanceAdapter(Context context) {
        super(context, R.layout.layout_account_record_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AccountTransactionRecord item, int position) {

        // Each field gets a Chinese label prefix (amount, type, source, time) and goes into its
        // own text view; the setters return the holder, so they chain.
        viewHolder
                .setText(R.id.txt_record_value,"交易金额 ："+item.TradeValue)
                .setText(R.id.txt_record_type,"交易类型 : "+item.TradeTypeName)
                .setText(R.id.txt_record_source,"交易来源 : "+item.TradeSourceAlias)
                .setText(R.id.txt_record_time,"交易时间 : "+item.TradeTime);
    }


}
