/*
 * Uses the question list's row layout to show similar questions, filling only the time view and
 * the content view. The content is the HTML title field, preceded by an inline icon when the
 * question is classic or of type 0.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 相似问题
 */
public class SimilarityQuestionListAdapter extends CommonAdapter<Question>{

    public SimilarityQuestionListAdapter(Context context) {
        super(context, R.layout.fragment_question_answer_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Question item, int position) {
        holder.setText(R.id.text_view_question_time, AppUtils.formatTime(item.createTime));
            final TextView view = (TextView) holder.getView(R.id.text_view_question_content);
        // A classic question takes this branch even when its type is 0.
        if(item.isClassic){
            String sourceString = "<img src='2131558496'/>";
            // The getter parses the img src as an integer resource id and bounds the drawable to
            // 20×20 dp, so it shows beside the text instead of at zero size.
            Html.ImageGetter imageGetter = new Html.ImageGetter() {

                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取图片对象
                    Drawable d = view.getResources().getDrawable(id);
                    d.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
                    return d;
                }
            };
            CharSequence charSequence = Html.fromHtml(sourceString, imageGetter, null);
            view.setText(charSequence);
            view.append(" "+Html.fromHtml(item.title));
        }
        else if(item.type == 0){
            String sourceString = "<img src='2131558521'/>";
            Html.ImageGetter imageGetter = new Html.ImageGetter() {

                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取图片对象
                    Drawable d = view.getResources().getDrawable(id);
                    d.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
                    return d;
                }
            };
            CharSequence charSequence = Html.fromHtml(sourceString, imageGetter, null);
            // setText places the icon, then append adds a space and the title; titles with no icon
            // go through the else branch alone.
            view.setText(charSequence);
            view.append(" "+Html.fromHtml(item.title));
        }
        else {
            view.setText(Html.fromHtml(item.title));
        }
    }
}
