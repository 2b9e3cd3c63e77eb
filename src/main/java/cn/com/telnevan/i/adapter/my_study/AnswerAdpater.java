/*
 * Fills each answer row with the author alias, the creation time and the content as plain text. It
 * also shows or hides two badge icons: one for answers flagged as good, and one for answer types 1
 * and 2.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.qa.Answer;

/**
 * @ClassName: 回答列表Adapter
 */
public class AnswerAdpater extends CommonAdapter<Answer> {

    public AnswerAdpater(Context context) {
        super(context, R.layout.view_question_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Answer item, int position) {
        // Visibility is set in both branches, so each badge depends only on the current item and
        // not on whatever state the view had before.
        ImageView goodAnswer = (ImageView) holder.getView(R.id.img_good_answer);
        if (item.isGoodAnswer) {
            goodAnswer.setVisibility(View.VISIBLE);
            goodAnswer.setImageResource(R.mipmap.ic_good);
        } else {
            goodAnswer.setVisibility(View.GONE);
        }
        ImageView admin = (ImageView) holder.getView(R.id.img_admin);
        // Only answerType 1 or 2 shows the admin badge; 0, 3 or any other value hides it.
        if (item.answerType == 1 || item.answerType
                == 2) {
            admin.setVisibility(View.VISIBLE);
            admin.setImageResource(R.mipmap.ic_admin);
        } else {
            admin.setVisibility(View.GONE);
        }
        // The content is trimmed, parsed as HTML and flattened with toString, which drops tags and
        // styling. The second trim removes line breaks that the parser can add around block tags.
        // The content must be non-null because trim is called on it.
        holder.setText(R.id.account, item.creatorAlias)
                .setText(R.id.create_time, item.createTime)
                .setText(R.id.content, android.text.Html.fromHtml(item.content.trim()).toString()
                        .trim());
    }
}
