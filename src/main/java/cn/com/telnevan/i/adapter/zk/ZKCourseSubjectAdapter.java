/*
 * Fills the course card layout from one keyword-search result item, showing the same fields as the
 * course list: cover, title, class-type label, price name, buyer count and promotion marker. The
 * item carries its own product, counter and promotion, so a search row looks like a course row.
 * Visibility is set in both branches of each check because rows are reused.
 */
package cn.com.telnevan.i.adapter.zk;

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
 * 智库 课程的子 适配器
 */
public class ZKCourseSubjectAdapter extends CommonAdapter<CourseKeywordSearchResult.SearchItem> {
    public ZKCourseSubjectAdapter(Context context) {
        super(context, R.layout.item_course_class);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseKeywordSearchResult.SearchItem zkCourser, int position) {
        SimpleDraweeView mImgView = (SimpleDraweeView) holder.getView(R.id.my_image_view);
        TextView tvHeader = (TextView) holder.getView(R.id.tv_header);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvLearn = (TextView) holder.getView(R.id.tv_learn);
        SimpleDraweeView ivCu = (SimpleDraweeView) holder.getView(R.id.iv_cu);

        // Starting value only; the buyer-count text set later replaces it.
        holder.setText(R.id.tv_learn, "0");
        // 封面图片
        String imgUrl = Urls.getSaleImgPath("" + zkCourser.product.getId(), zkCourser.product.smallPicPath);
        // The URI is parsed from the address Urls builds from the product id and small picture
        // path.
        mImgView.setImageURI(Uri.parse(imgUrl));
        // 标题
        holder.setText(R.id.tv_tile, zkCourser.product.getName());
        // 类型
        if (!TextUtils.isEmpty(zkCourser.product.getClassTypeAlias())) {
            // The class-type label appears only when the alias is non-empty; otherwise the view is
            // removed from layout with GONE.
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(zkCourser.product.getClassTypeAlias());
        }
        else {
            tvHeader.setVisibility(View.GONE);
        }
        // 价格
        tvPrice.setText(zkCourser.product.getPriceName());
        // 学习人数
        long count1 = 0;
        // A missing counter and a zero count both give 0, so a count of 5 reads "5" plus the
        // people_buy text.
        if (zkCourser.counter != null && zkCourser.counter.count1 != 0) {
            count1 = zkCourser.counter.count1;
        }
        tvLearn.setText(count1 + tvLearn.getContext().getResources().getString(R.string.people_buy));

        // 促销标记
        if(zkCourser.promotion != null){
            ivCu.setVisibility(View.VISIBLE);
        }else{
            ivCu.setVisibility(View.GONE);
        }
    }

}
