/*
 * Shows each Comment as a row with the author's nickname, the comment date, the text and an avatar
 * loaded by account id.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.text.Html;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.products.Comment;
import cn.com.telnevan.i.utils.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;

public class EvaluationAdapter extends CommonAdapter<Comment> {

    public EvaluationAdapter(Context context) {
        super(context, R.layout.item_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment item, int position) {
        // Only year, month and day are kept; the time of day is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(item.time);
        holder.setText(R.id.tv_name, item.nick)
                .setText(R.id.tv_v, time)
                .setText(R.id.tv_des, Html.fromHtml(item.content.trim()).toString().trim());
        AppUtils.changePlaceholderImage((SimpleDraweeView) holder.getView(R.id.my_image_view));
        // The avatar path is the remote head-image base joined to accountId with File.separator.
        holder.setImage(R.id.my_image_view, "http://www.learnsite.example/cas/web/account/head" + File.separator + item.accountId);
    }
}
