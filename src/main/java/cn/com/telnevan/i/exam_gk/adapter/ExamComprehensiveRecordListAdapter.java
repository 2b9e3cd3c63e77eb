/*
 * Binds exam records into a plain list with no header or footer, giving each row a countdown
 * ordinal title and a begin time. Each row also has a continue-exam button, which is shown only
 * within two hours of the exam's start and calls back only when the record allows continuing.
 */
package cn.com.telnevan.i.exam_gk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.exam_gk.bean.ExamRecord;

public class ExamComprehensiveRecordListAdapter extends BaseRecycleAdapter<ExamRecord.RecordsBean> {
    private ExamComprehensiveRecordListAdapterCallBack mCallback;

    public interface ExamComprehensiveRecordListAdapterCallBack {
        void onClickContinueExam(ExamRecord.RecordsBean item);
        void showToast(String text);
    }

    /**
     * Two hours in milliseconds, which is 7,200,000, compared against wall-clock time minus
     * beginTime.
     */
    private static final long TWO_HOUR = 2 * 60 * 60 * 1000;

    public ExamComprehensiveRecordListAdapter(Context context,ExamComprehensiveRecordListAdapterCallBack callback) {
        // The two -1 arguments are the item width and height, so rows keep their layout sizes; the
        // header and footer ids stay unset.
        super(context, R.layout.fragment_exam_comprehensive_record_item, -1, -1);
        mCallback=callback;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, ExamRecord.RecordsBean item, int position) {
        // Numbers rows downward from the count: with 5 records, adapter position 0 becomes "第5次考试"
        // and position 4 becomes "第1次考试". The title is written back into the item itself.
        item.examTitle="第" + (getItemCount()-holder.getAdapterPosition()) + "次考试";
        holder.setText(R.id.text_view_exam_title,item.examTitle);
        holder.setText(R.id.text_view_exam_begin_item, "开考时间：" + item.getBeginTimeStr());

        Button button_continue_exam = holder.retrieveView(R.id.button_continue_exam);
        // The click reads suspendContinue at tap time; records that cannot continue only get a
        // toast.
        button_continue_exam.setOnClickListener(v -> {
            if (item.suspendContinue) {
                mCallback.onClickContinueExam(item);
            } else {
                mCallback.showToast("您不能继续考试!");
            }
        });

        if (System.currentTimeMillis() - item.beginTime > TWO_HOUR) {//考试时间超过2个小时
            button_continue_exam.setVisibility(View.GONE);
        } else {
            button_continue_exam.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindFootViewHolder(BaseViewHolder holder) {
    }

    @Override
    protected void bindHeaderViewHolder(BaseViewHolder holder) {

    }
}
