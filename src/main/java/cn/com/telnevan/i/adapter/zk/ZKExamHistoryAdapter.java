/*
 * Binds each exam history record to a row: paper title, start date, answered over total question
 * count, time used and score.
 */
package cn.com.telnevan.i.adapter.zk;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.zk.ZKExamHistory;

import com.edu.videoplayer_lib.util.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 智库考试历史记录适配器
 */
public class ZKExamHistoryAdapter extends CommonAdapter<ZKExamHistory> {

    /**
     * One formatter is reused by every row, and its pattern is reapplied on each bind.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat();

    public ZKExamHistoryAdapter(Context context) {
        super(context, R.layout.zk_layout_exam_history_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZKExamHistory bean, int position) {
        holder.setText(R.id.txt_title,bean.paperTitle);
        mDateFormat.applyPattern("yyyy-MM-dd");
        // beginTime is taken as milliseconds since the epoch.
        String beginTime = mDateFormat.format(new Date(bean.beginTime));
        holder.setText(R.id.txt_data,beginTime);
        // Shows answered over total; for example, 8 answered of 10 reads "8道/10道".
        holder.setText(R.id.txt_question_size,bean.userQuestionNum+"道/"+bean.questionCount+"道");
        String userTime = PlayerUtils.stringForTime(bean.userTime);
        holder.setText(R.id.txt_use_time,userTime);
        // Zero or negative scores show "0"; positive ones show getScore().
        holder.setText(R.id.text_score,bean.score > 0 ? String.valueOf(bean.getScore()) : "0");
    }
}
