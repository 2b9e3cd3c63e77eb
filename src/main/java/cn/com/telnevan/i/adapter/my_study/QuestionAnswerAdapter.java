/*
 * Renders question rows with the creation time, the answer count and an HTML title. Classic
 * questions get one inline icon before the title. Type 0 questions get another icon and have their
 * count relabelled as votes. Any other question shows the title alone.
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

public class QuestionAnswerAdapter extends CommonAdapter<Question> {
    public QuestionAnswerAdapter(Context context) {
        super(context, R.layout.fragment_question_answer_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Question item, int position) {
        // The answer wording is written first and is overwritten only in the type 0 branch, so
        // each other row keeps this text.
        holder.setText(R.id.text_view_question_time, AppUtils.formatTime(item.createTime))
                .setText(R.id.text_view_question_answer_count, item.questionAnswerNum + "个回答");
        final TextView view = (TextView) holder.getView(R.id.text_view_question_content);
        // isClassic is checked first, so a classic question of type 0 gets the first icon and
        // keeps the answer wording.
        if(item.isClassic){//精华
            String sourceString = "<img src='2131558496'/>";
            // Html.fromHtml calls this getter for the img tag. The src is parsed as an integer
            // resource id, and the drawable is bounded to a 20×20 dp box; without setBounds it
            // would have zero size.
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
            // setText replaces the earlier content, then append adds a space and the parsed title
            // after the icon.
            view.setText(charSequence);
            view.append(" "+Html.fromHtml(item.questionTitle));
        }
        else if(item.type == 0){//普通投票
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
            view.setText(charSequence);
            view.append(" "+Html.fromHtml(item.questionTitle));
            // The vote wording replaces the answer wording set at the top for type 0 questions,
            // using the same questionAnswerNum.
            holder.setText(R.id.text_view_question_answer_count,item.questionAnswerNum+"个投票");
        }
        else {
            view.setText(Html.fromHtml(item.questionTitle));
        }
    }
}
