/*
 * Shows a list of records with their apply date, amount and status, plus a remark cell that is
 * clickable only when the record has remarks. A tap on that cell goes to the
 * OnCommentClickListener set through setOnCommentClickListener, along with the record and its
 * bound position.
 */
package cn.com.telnevan.i.adapter.distribution;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.distribution.EncashmentRecord;
import cn.com.telnevan.i.utils.StringUtils;
import cn.com.telnevan.i.utils.TimeUtils;

public class EncashmentRecordAdapter extends CommonAdapter<EncashmentRecord.ExchangeRecordsBean> {

    public EncashmentRecordAdapter(Context context) {
        super(context, R.layout.item_apply_encashment_record);
    }

    private OnCommentClickListener listener;

    @Override
    protected void convert(BaseViewHolder holder, final EncashmentRecord.ExchangeRecordsBean exchangeRecordsBean, final int position) {
        // The apply time is shown as a date only, in yyyy-MM-dd form, dropping any time of day.
        holder.setText(R.id.txt_apply_time, TimeUtils.format("yyyy-MM-dd", exchangeRecordsBean.applyTime))
                .setText(R.id.txt_apply_money, exchangeRecordsBean.exchangeMoney)
                .setText(R.id.txt_status, exchangeRecordsBean.statusName);
        final TextView textView = (TextView) holder.getView(R.id.txt_comment);
        // With no remark the cell shows a dash in secondary colour and its click listener is cleared.
        if (StringUtils.isEmpty(exchangeRecordsBean.remarks)) {
            textView.setText("——");
            // Rows are recycled, so without this a row with no remarks would keep the listener
            // left by an earlier row that had them.
            textView.setOnClickListener(null);
            textView.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        } else {
            // With remarks present, the cell reads 查看 in the highlight colour, and a tap forwards
            // the view, the record and the bound position.
            textView.setText("查看");
            textView.setTextColor(mContext.getResources().getColor(R.color.text_org));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any listener is registered does nothing.
                    if (listener != null) {
                        listener.onClick(v, exchangeRecordsBean, position);
                    }
                }
            });
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommentClickListener {
        void onClick(View view, EncashmentRecord.ExchangeRecordsBean exchangeRecordsBean, int position);
    }
}
