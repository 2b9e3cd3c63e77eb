/*
 * Builds the cells of a question-result grid: each question becomes a new square TextView showing
 * its label. The cell is green when the question's id is in the result list and red otherwise, and
 * a tap passes that question to the callback. A fresh view is created for every cell instead of
 * reusing convertView.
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

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionResultStateAdapter extends BaseAdapter {
    private Context mContext;
    private int mItemWidth;
    /**
     * Ids of questions to mark green; a null list marks every cell red.
     */
    private List<Long> mResultList;
    private ArrayList<QuestionInfo> listQuestion;
    private QuestionResultAdapterCallback mCallback;

    public interface QuestionResultAdapterCallback {
        void onQuestionResultClick(QuestionInfo questionInfo);
    }

    public ExamQuestionResultStateAdapter(Context context, int itemWidth,
                                          List<Long> resultList, ArrayList<QuestionInfo> listQuestion, QuestionResultAdapterCallback callback) {
        mContext = context;
        this.listQuestion = listQuestion;
        mItemWidth = itemWidth;
        mResultList = resultList;
        mCallback=callback;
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
        // The position doubles as the row id, so ids are stable only while the question list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creating a new TextView each time means no state from a recycled cell can carry over.
        TextView textView = new TextView(mContext);
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER);
        Object o = getItem(position);
        if (o != null) {
            QuestionInfo qInfo = (QuestionInfo) o;
            // Cells are mItemWidth by mItemWidth, so they are square at whatever width the caller
            // computed.
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    mItemWidth, mItemWidth));
            textView.setText(qInfo.getLabel());
            // Membership is tested with contains, which compares by equals against the Long ids in
            // the list.
            if (mResultList != null && mResultList.contains(qInfo.getId())) {
                textView.setBackgroundResource(R.drawable.grid_green_item_selector);
            } else{
                textView.setBackgroundResource(R.drawable.grid_red_item_selector);
            }
            textView.setTextColor(Color.WHITE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question captured for this cell is forwarded, not the position, so the
                    // callback receives the QuestionInfo directly.
                    mCallback.onQuestionResultClick(qInfo);
                }
            });
        }

        return textView;
    }


}
