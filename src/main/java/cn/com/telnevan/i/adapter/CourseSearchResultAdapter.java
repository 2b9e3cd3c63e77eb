/*
 * Fills one course search result row from a SearchItem's product, counter and promotion parts.
 * Each bind sets the cover image, title, optional class-type header, price, buyer count and
 * promotion badge.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.CourseKeywordSearchResult;
import cn.com.telnevan.i.utils.Urls;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 课程关键字搜索结果
 */
public class CourseSearchResultAdapter extends CommonAdapter<CourseKeywordSearchResult.SearchItem> {

    public CourseSearchResultAdapter(Context context) {
        super(context, R.layout.item_type_class);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseKeywordSearchResult.SearchItem item, int position) {
        SimpleDraweeView img = holder.getView(R.id.my_image_view);
        TextView txthead = holder.getView(R.id.tv_header);
        TextView txtprice = holder.getView(R.id.tv_price);
        TextView txtlearn = holder.getView(R.id.tv_learn);
        SimpleDraweeView imgCu = holder.getView(R.id.iv_cu);
        holder.setText(R.id.tv_learn, "0");
        // The product id is turned into a string by concatenating it with "", then passed with
        // bigPicPath to Urls.getSaleImgPath to build the image URI.
        img.setImageURI(Uri.parse(Urls.getSaleImgPath(item.product.getId() + "", item.product.bigPicPath)));
        holder.setText(R.id.tv_tile, item.product.getName());
        // An empty or null alias hides the header with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.product.getClassTypeAlias())) {
            txthead.setVisibility(View.VISIBLE);
            txthead.setText(item.product.getClassTypeAlias());
        } else {
            txthead.setVisibility(View.GONE);
        }
        txtprice.setText(item.product.getPriceName());
        // The buyer count stays 0 when counter is null; for example, count1 = 12 shows "12"
        // followed by the people_buy string.
        long buy = 0;
        if (item.counter != null) {
            if (item.counter.count1 != 0) {
                buy = item.counter.count1;
            }
        }
        txtlearn.setText(buy + txtlearn.getContext().getResources().getString(R.string.people_buy));

        // Only the presence of a promotion object matters; its contents are not read here.
        if (item.promotion != null) {
            imgCu.setVisibility(View.VISIBLE);
        } else {
            imgCu.setVisibility(View.GONE);
        }
    }

}
