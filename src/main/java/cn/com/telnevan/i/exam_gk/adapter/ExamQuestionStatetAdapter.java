/*
 * Builds the cells of a question-navigation grid: each question becomes a new square TextView
 * labelled with its label. Questions that have a stored user answer get a blue background with
 * white text, and the rest get the default background with the primary color. A tap hands the
 * question to the callback.
 */
package cn.com.telnevan.i.exam_gk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.QuestionInfo;

import java.util.ArrayList;

public class ExamQuestionStatetAdapter extends BaseAdapter {
    private Context mContext;
    private int mItemWidth;
    /**
     * User answers keyed by question id; the presence of any non-null entry marks a question as
     * answered.
     */
    private LongSparseArray<String> mUserAnswers;
    private ArrayList<QuestionInfo> listQuestion;
    private QuestionInfoAdapterCallback mCallback;

    public interface QuestionInfoAdapterCallback {
        void onQuestionInfoClick(QuestionInfo questionInfo);
    }

    public ExamQuestionStatetAdapter(Context context, int itemWidth,
                                     LongSparseArray<String> userAnswers, ArrayList<QuestionInfo> listQuestion, QuestionInfoAdapterCallback callback) {
        mContext = context;
        mItemWidth = itemWidth;
        mUserAnswers = userAnswers;
        mCallback = callback;
        this.listQuestion = listQuestion;
    }

    @Override
    public int getCount() {
        if (listQuestion == null) {
            return 0;
        } else {
            return listQuestion.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (listQuestion == null) {
            return null;
        } else {
            return listQuestion.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No convertView reuse: every call builds a new cell, so colors from an earlier cell never
        // leak across.
        TextView textView = new TextView(mContext);
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER);

        Object o = getItem(position);
        if (o != null) {
            QuestionInfo qInfo = (QuestionInfo) o;
            textView.setText(qInfo.getLabel());
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    mItemWidth, mItemWidth));
            // An answer is looked up by question id, not by position; for example, if an answer is
            // stored for id 42, the cell for question 42 is blue wherever it appears in the grid.
            if (mUserAnswers != null && mUserAnswers.get(qInfo.getId()) != null) {
                textView.setBackgroundResource(R.drawable.grid_blue_item_selector);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.grid_item_selector);
                // Unanswered cells take their text color from the primary color resource instead
                // of a fixed color.
                textView.setTextColor(mContext.getResources().getColor(R.color.primary));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured QuestionInfo is passed to the callback, so the receiver can
                    // navigate by question rather than by grid index.
                    mCallback.onQuestionInfoClick(qInfo);
                }
            });
        }
        return textView;
    }

}
