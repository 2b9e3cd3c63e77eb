/*
 * Lists the user's saved questions, each row showing its exam title, the question text and its
 * answer choices. Question and choice text go into ZKExamTextImageView with image clicks turned
 * off. Each bind creates a new ChoiceAdapter over the question's choice list and sets it on the
 * row's SimpleListView, so choice rows are rebuilt on every bind.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.ZKQuestionChoice;
import cn.com.telnevan.i.bean.ZKUserQuestion;
import cn.com.telnevan.i.view.SimpleListView;
import cn.com.telnevan.i.view.ZKExamTextImageView;

import java.util.List;

public class ZKUserQuestionAdapter extends CommonAdapter<ZKUserQuestion> {
    /**
     * Built once from the context and used by ChoiceAdapter to inflate choice rows.
     */
    private LayoutInflater mLayoutInflater;

    public ZKUserQuestionAdapter(Context context) {
        super(context, R.layout.zk_layout_user_question_item);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZKUserQuestion zkUserQuestion, int position) {
        holder.setText(R.id.txt_exam, zkUserQuestion.question.examTitle);
        ZKExamTextImageView txtQuestion = (ZKExamTextImageView) holder.getView(R.id.txt_question);
        txtQuestion.setImgClickable(false);
        txtQuestion.setDisplayContent(zkUserQuestion.question.title);
        SimpleListView choiceListView = (SimpleListView) holder.getView(R.id.layout_choices);
        ChoiceAdapter adapter = new ChoiceAdapter(zkUserQuestion.question.questionChoices);
        choiceListView.setAdapter(adapter);
    }

    private class ChoiceAdapter extends BaseAdapter {
        private List<ZKQuestionChoice> mDatas;

        public ChoiceAdapter(List<ZKQuestionChoice> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null choice list counts as empty, so no choice rows are shown.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public ZKQuestionChoice getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZKQuestionChoice choice = getItem(position);
            // A new view is inflated on each call and convertView is not reused; the layout's root
            // must be a ZKExamTextImageView for the cast below.
            View convert = mLayoutInflater.inflate(R.layout.zk_layout_question_choice, parent, false);
            ZKExamTextImageView txt = (ZKExamTextImageView) convert;
            StringBuilder sb = new StringBuilder();
            txt.setImgClickable(false);
            // order must be non-null. For order "a" and content "<p>Paris</p>", the text becomes
            // "A <p>Paris</p>", and after the tags are removed it shows "A Paris".
            sb.append(choice.order.toUpperCase()).append(" ").append(choice.content);
            txt.setDisplayContent(sb.toString().replace("<p>", "").replace("</p>", ""));
            return convert;
        }
    }
}
