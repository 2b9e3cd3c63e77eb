/*
 * Shows each TeacherBean as a row with name, title, photo and an HTML description.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.teacher.TeacherBean;
import cn.com.telnevan.i.view.htmltextview.URLImageGetter;

public class TeacherAdapter extends CommonAdapter<TeacherBean> {

    public TeacherAdapter(Context context) {
        super(context, R.layout.item_teacher);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherBean item, int position) {
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_v, item.title);
        // The photo comes from a fixed default photo path, with the teacher's accountUserId
        // appended as the userid query value.
        holder.setImage(R.id.my_image_view, "http://www.learnsite.example/lms/public/teacher/image/default_lms/small/photo.jpg?userid=" + item.accountUserId);

        TextView content = (TextView) holder.getView(R.id.tv_des);
        // A new URLImageGetter bound to this TextView is made on every bind and handed to
        // Html.fromHtml for the image tags in the description.
        URLImageGetter ReviewImgGetter = new URLImageGetter(content);
        content.setText(Html.fromHtml(item.description, ReviewImgGetter, null));

    }
}
