/*
 * Binds one course product to a row of the course card layout: cover image, title, class-type
 * label, price name, buyer count and a promotion marker. Every value comes from the item's
 * product, counter and promotion fields. Each optional view has its visibility set in both
 * branches, so a reused row never keeps the previous item's state.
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
import cn.com.telnevan.i.bean.products.Type_Products;
import cn.com.telnevan.i.utils.Urls;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 智库 课程适配器
 */
public class ZKCourseAdapter extends CommonAdapter<Type_Products> {
    public ZKCourseAdapter(Context context) {
        super(context, R.layout.item_course_class);
    }

    @Override
    protected void convert(BaseViewHolder holder, Type_Products zkCourser, int position) {
        SimpleDraweeView mImgView = (SimpleDraweeView) holder.getView(R.id.my_image_view);
        TextView tvHeader = (TextView) holder.getView(R.id.tv_header);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvLearn = (TextView) holder.getView(R.id.tv_learn);
        SimpleDraweeView ivCu = (SimpleDraweeView) holder.getView(R.id.iv_cu);

        // Placeholder only; tv_learn is overwritten with the buyer count further down.
        holder.setText(R.id.tv_learn, "0");

        // 封面图片
        String imgUrl = Urls.getSaleImgPath("" + zkCourser.product.getId(), zkCourser.product.smallPicPath);
        // The cover address comes from Urls, given the product id as a string and the product's
        // small picture path.
        mImgView.setImageURI(Uri.parse(imgUrl));
        // 标题
        holder.setText(R.id.tv_tile, zkCourser.product.getName());
        // 类型
        if (!TextUtils.isEmpty(zkCourser.product.getClassTypeAlias())) {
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
        // A null counter or a zero count both leave 0; for example count1 = 12 shows "12" followed
        // by the people_buy string.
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
