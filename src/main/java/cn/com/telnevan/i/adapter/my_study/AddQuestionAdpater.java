/*
 * Binds each Question to a row of view_question_add_item and shows only its shortTitle in the
 * add_question_title text view. The layout id passed to the superclass decides which row layout is
 * inflated.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.qa.Question;

/**
 * 添加提问
 */
public class AddQuestionAdpater extends CommonAdapter<Question> {
    public AddQuestionAdpater(Context context) {
        super(context, R.layout.view_question_add_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Question item, int position) {
        holder.setText(R.id.add_question_title, item.shortTitle);
    }
}
