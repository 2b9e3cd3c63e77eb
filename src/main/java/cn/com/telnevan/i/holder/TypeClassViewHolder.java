/*
 * Course row holder: bindItem fills the cover image and the course name from a ClassInfo, and on
 * every bind it resets the price and the iv_cu image.
 */
package cn.com.telnevan.i.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.products.ClassInfo;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 课程分类
 */
public class TypeClassViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView my_image_view;
    private SimpleDraweeView iv_cu;
    private TextView tv_price;
    private TextView tv_header;
    private TextView tv_tile;
    private TextView tv_learn;
    public TypeClassViewHolder(View itemView) {
        super(itemView);
        my_image_view = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
        iv_cu = (SimpleDraweeView) itemView.findViewById(R.id.iv_cu);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_header = (TextView) itemView.findViewById(R.id.tv_header);
        tv_tile = (TextView) itemView.findViewById(R.id.tv_tile);
        tv_learn = (TextView) itemView.findViewById(R.id.tv_learn);
    }

    //在布局里显示子分类数据内容
    public void bindItem(ClassInfo classInfo) {
        // An empty CoverUrl clears the image, so a recycled row does not keep another
        // course's cover.
        if (!TextUtils.isEmpty(classInfo.CoverUrl)) {
            my_image_view.setImageURI(Uri.parse(classInfo.CoverUrl));
        } else {
            my_image_view.setImageURI((Uri) null);
        }
        tv_tile.setText(classInfo.CourseName);
        // The price is cleared and iv_cu hidden on each bind, so a recycled row never keeps them
        // from an earlier item.
        tv_price.setText("");
        iv_cu.setVisibility(View.GONE);
    }

}
