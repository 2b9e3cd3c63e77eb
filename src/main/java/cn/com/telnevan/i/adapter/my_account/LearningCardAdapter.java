/*
 * Renders learning cards as list rows, with CommonAdapter inflating the card item layout and
 * calling convert for each row.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.LearnCard;

public class LearningCardAdapter extends CommonAdapter<LearnCard> {

    public LearningCardAdapter(Context context) {
        super(context, R.layout.layout_learn_card_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LearnCard item, int position) {
        // The remaining value is shown with no label, while the card number and due time get
        // Chinese label prefixes.
        viewHolder
                .setText(R.id.txt_learn_card_discount_price,item.Remain)
                .setText(R.id.txt_learn_card_discount_number,"学习卡卡号 : " + item.CardNo)
                .setText(R.id.txt_learn_card_discount_time,"截止时间 : " + item.DueTime);
    }
}
