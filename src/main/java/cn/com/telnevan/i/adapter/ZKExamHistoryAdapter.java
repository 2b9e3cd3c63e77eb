/*
 * Shows one past exam attempt per row: paper title, start date, answered-question count, time used
 * and score. One date formatter is shared by all binds.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.ZKExamHistory;
import cn.com.telnevan.i.view.DonutProgressView;

import com.edu.videoplayer_lib.util.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZKExamHistoryAdapter extends CommonAdapter<ZKExamHistory> {
    private SimpleDateFormat mDateFormat;

    public ZKExamHistoryAdapter(Context context) {
        super(context, R.layout.zk_layout_exam_history_item);
        mDateFormat = new SimpleDateFormat();
    }

    @Override
    protected void convert(BaseViewHolder holder, ZKExamHistory zkHistoryBean, int position) {
        holder.setText(R.id.txt_title, zkHistoryBean.paperTitle);
        // The pattern is applied again on each bind; beginTime is read as epoch milliseconds by
        // Date(long).
        mDateFormat.applyPattern("yyyy-MM-dd");
        String beginTime = mDateFormat.format(new Date(zkHistoryBean.beginTime));
        holder.setText(R.id.txt_data, beginTime);
        // Reads as "answered N questions"; for example, userQuestionNum 15 gives "答15题".
        holder.setText(R.id.txt_question_size, "答" + zkHistoryBean.userQuestionNum + "题");
        String userTime = PlayerUtils.stringForTime(zkHistoryBean.userTime);
        holder.setText(R.id.txt_test_duration, userTime);
        DonutProgressView pgsView = (DonutProgressView) holder.getView(R.id.pgs_score);
        // The ring is always drawn full, with max and progress both 100, whatever the score. The
        // score appears only as inner text, and a score of 0 or below shows "0".
        pgsView.setInnerTopText("得分");
        pgsView.setInnerBottomText(zkHistoryBean.score > 0 ? String.valueOf(zkHistoryBean.score) : "0");
        pgsView.setMax(100);
        pgsView.setProgress(100);
    }

}
