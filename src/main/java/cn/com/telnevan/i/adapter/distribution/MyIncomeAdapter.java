/*
 * Binds income entries to rows that show the amount with its status, the buyer's avatar, a
 * formatted time, and a line naming the team level, nick and course count.
 */
package cn.com.telnevan.i.adapter.distribution;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.MathUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class MyIncomeAdapter extends CommonAdapter<Income.IncomesBean> {
    public MyIncomeAdapter(Context context) {
        super(context, R.layout.layout_income_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Income.IncomesBean item, int position) {
        // Any status other than exactly 已取消 gets its amount coloured; that status leaves the whole
        // text plain. statusName has to be non-null here.
        if (!item.statusName.equals("已取消")) {
            // The text reads the amount as returned by MathUtils.formatCommaAnd2Point, then " 元
            // (", the status and ")".
            SpannableStringBuilder builder = new SpannableStringBuilder(MathUtils.formatCommaAnd2Point(Double.valueOf(item.income)) + " 元 (" + item.statusName + ")");
            ForegroundColorSpan orgSpan = new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.text_org));
            // The span runs from 0 to the length of the formatted amount, so only the number is
            // coloured; if the amount formats as "1,234.50", characters 0 to 8 are coloured.
            builder.setSpan(orgSpan, 0, MathUtils.formatCommaAnd2Point(item.income).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.text_income, builder);
        } else {
            holder.setText(R.id.text_income, MathUtils.formatCommaAnd2Point(item.income) + " 元 (" + item.statusName + ")");
        }
        String headUrl = "https://api.example/cas/web/account/head" + File.separator + item.accountId;
        Uri headUri = Uri.parse(headUrl);
        // Evicting the avatar from Fresco's caches makes each bind reload it instead of reusing a
        // stale image.
        Fresco.getImagePipeline().evictFromCache(headUri);
        holder.setImage(R.id.income_portrait, headUrl);
        holder.setText(R.id.text_income_time, AppUtils.formatTime(item.createTime));
        holder.setText(R.id.text_income_content, item.teamLevel + " " + item.nick + " 购买了 " + item.courseCount + " 门课程");
    }
}
