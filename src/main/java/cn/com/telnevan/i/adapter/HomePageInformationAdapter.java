/*
 * Binds information entries to home-page cards with a title, a date text and an image view that
 * shows the flavor placeholder.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.utils.FlavorUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageInformationAdapter extends CommonAdapter<InformationBean.InformationD.InformationData> {
    public HomePageInformationAdapter(Context context, int pageIndex) {
        // Uses the same -1, -1 CommonAdapter arguments as the course card adapter.
        super(context, R.layout.home_page_information_item, -1, -1);
    }

    @Override
    protected void convert(BaseViewHolder holder, InformationBean.InformationD.InformationData data, int position) {
        SimpleDraweeView imageView = holder.getView(R.id.image_view_home_page_course_item);
        // The placeholder is applied before setImage, so the card has an image while loading.
        FlavorUtils.changePlaceholderImage(imageView);
        holder.setText(R.id.text_view_home_page_course_item1, data.Title)
         .setText(R.id.text_view_type, data.AddDate)
                .setImage(R.id.image_view_home_page_course_item, data.AddDate);
    }

}
