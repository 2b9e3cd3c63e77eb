/*
 * Shows each user question as a row with its exam title, question text and answer choices. Each
 * bind creates a ChoiceAdapter over that question's choice list and attaches it to a
 * SimpleListView. Image clicks are turned off in both the question text and the choices.
 */
package cn.com.telnevan.i.adapter.zk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.view.SimpleListView;
import cn.com.telnevan.i.view.ZKExamTextImageView;

import java.util.List;

public class ZKUserQuestionAdapter extends CommonAdapter<ZKUserQuestion> {

    /**
     * Created once in the constructor and used by ChoiceAdapter for every choice view.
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
        // A new adapter is made on each bind, so a reused row shows only the current question's
        // choices.
        ChoiceAdapter adapter = new ChoiceAdapter(zkUserQuestion.question.questionChoices);
        choiceListView.setAdapter(adapter);
    }

    /**
     * Adapts one question's choices; a null list counts as zero choices.
     */
    private class ChoiceAdapter extends BaseAdapter {

        private List<ZKQuestionChoice> mDatas;

        public ChoiceAdapter(List<ZKQuestionChoice> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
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

            // A new view is inflated for every choice; the layout's root must be a
            // ZKExamTextImageView for the cast below.
            View view = mLayoutInflater.inflate(R.layout.zk_layout_question_choice, parent, false);
            ZKExamTextImageView txt = (ZKExamTextImageView) view;
            StringBuilder sb = new StringBuilder();
            txt.setImgClickable(false);
            // The text is the upper-cased order, then ". ", then the content with <p> and </p>
            // removed; for example, order "b" with content "<p>Paris</p>" gives "B. Paris".
            sb.append(choice.order.toUpperCase()).append(". ").append(choice.content);
            txt.setDisplayContent(sb.toString().replace("<p>","").replace("</p>",""));
            return view;
        }
    }
}
