/*
 * Binds ClassInfo entries to home-page course cards. Each card shows the course name, the catalog
 * name and a cover image.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.products.ClassInfo;
import cn.com.telnevan.i.utils.FlavorUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageCourseAdapter extends CommonAdapter<ClassInfo> {
    public HomePageCourseAdapter(Context context, int pageIndex) {
        // The -1, -1 arguments are passed straight to CommonAdapter. The pageIndex argument is not
        // forwarded.
        super(context, R.layout.fragment_home_page_course_item, -1, -1);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassInfo data, int position) {
        SimpleDraweeView imageView = holder.getView(R.id.image_view_home_page_course_item);
        // The placeholder is set before the image URL so it appears while the cover loads.
        FlavorUtils.changePlaceholderImage(imageView);
        holder    .setText(R.id.text_view_home_page_course_item1, data.CourseName)
                .setText(R.id.text_view_type, data.CatalogName)
                .setImage(R.id.image_view_home_page_course_item, data.CoverUrl);
    }
}
