/*
 * Binds exam attempt records into a list, showing each attempt's start time, time used, score or
 * status text, and a result button. Score formatting and the result button's behavior depend on
 * whether the attempt was submitted. The ExamRecord given through setExamRecord then decides
 * whether the score and the result button are visible at all.
 */
package cn.com.telnevan.i.exam_gk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.exam_gk.bean.ExamRecord;

import java.text.DecimalFormat;

public class ExamRecordListAdapter extends BaseRecycleAdapter<ExamRecord.RecordsBean> {
    private ExamRecordListAdapterCallBack mCallback;
    /**
     * Holds the visibility flags for the score and the result button; while it is null, those
     * views keep whatever visibility they last had.
     */
    private ExamRecord examRecord;

    public interface ExamRecordListAdapterCallBack {
        void onClickResultExam(ExamRecord.RecordsBean item);

        void onClickContinueExam(ExamRecord.RecordsBean item);

        void showToast(String text);
    }

    public ExamRecordListAdapter(Context context, int layoutId, ExamRecordListAdapterCallBack callback) {
        // The -1 arguments are the item width and height, so rows keep their layout sizes and
        // there is no header or footer.
        super(context, layoutId, -1, -1);
        mCallback = callback;
    }

    public void setExamRecord(ExamRecord examRecord){
        this.examRecord=examRecord;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, ExamRecord.RecordsBean item, int position) {
        holder.setText(R.id.text_view_exam_begin_item, item.getBeginTimeStr());
        // A submitTime of zero or less means no time used is shown; INVISIBLE keeps the space so
        // the row layout does not shift.
        if (item.submitTime <= 0) {
            holder.setVisibility(R.id.tv_t_use_time, View.INVISIBLE)
                    .setVisibility(R.id.text_use_time, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_t_use_time, View.VISIBLE)
                    .setVisibility(R.id.text_use_time, View.VISIBLE)
                    .setText(R.id.text_use_time, item.getUseTimeStr());
        }
        TextView text_view_exam_score = holder.retrieveView(R.id.text_view_exam_score);
        if (item.submited) {
            // Rounds the score to one decimal and drops a trailing zero: 87.46 becomes
            // round(874.6) = 875, then 87.5, shown as "87.5"; 90.0 is shown as "90".
            if (item.score >= 0.0d) {
                text_view_exam_score.setText(new DecimalFormat("#####.#").format(Math.round(item.score * 10) / 10.0f));
            } else {
                // A negative score on a submitted attempt shows the empty-paper text instead of a
                // number.
                text_view_exam_score.setText(BaseApplication.getInstance().getString(R.string.empty_paper));
            }
        } else {
            text_view_exam_score.setText(BaseApplication.getInstance().getString(R.string.in_process));
        }

        TextView button_result_exam = holder.retrieveView(R.id.button_result_exam);

        // The listener checks submited at tap time: submitted attempts open their results, and
        // others get a toast.
        button_result_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.submited) {
                    mCallback.onClickResultExam(item);
                } else {
                    mCallback.showToast("您不能查看试卷");
                }
            }
        });

        // Without an ExamRecord the visibility settings below are skipped, so the result button
        // and score keep whatever visibility they last had.
        if (examRecord == null) {
            return;
        }

        // viewResult shows or hides the result button, using GONE so it takes no space when
        // hidden.
        if (examRecord.viewResult) {
            button_result_exam.setVisibility(View.VISIBLE);
        } else {
            button_result_exam.setVisibility(View.GONE);
        }
        // viewScore controls the score's visibility in the same way, by showing it or removing it
        // with GONE.
        if (!examRecord.viewScore) {
            text_view_exam_score.setVisibility(View.GONE);
        } else {
            text_view_exam_score.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void bindFootViewHolder(BaseViewHolder holder) {
    }

    @Override
    protected void bindHeaderViewHolder(BaseViewHolder holder) {

    }

}
