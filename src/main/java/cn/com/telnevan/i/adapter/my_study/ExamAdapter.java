/*
 * Lists exams with the title, start and end times and the remaining attempts. Two buttons post an
 * ExamEvent on the RxBus instead of acting here: code 0 starts the exam and code 1 views its
 * records. Whatever subscribes to ExamEvent decides what happens next.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.exam.ExamBean;
import cn.com.telnevan.i.event.ExamEvent;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.RxBus;

import com.jakewharton.rxbinding.view.RxView;
import com.rey.material.widget.Button;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ExamAdapter extends CommonAdapter<ExamBean> {
    public ExamAdapter(Context context) {
        super(context, R.layout.fragment_exam_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ExamBean item, int position) {
        holder.setText(R.id.text_view_exam_name, item.examTitle)
                .setText(R.id.text_view_start_time, AppUtils.formatTime(item.beginTime))
                .setText(R.id.text_view_end_time, AppUtils.formatTime(item.endTime))
                .setText(R.id.text_view_has_exam_count, item.leftExamNum+"");
        Button exam = (Button) holder.getView(R.id.button_start_exam);
        if(item.canExam){
            exam.setVisibility(View.VISIBLE);
            // throttleFirst passes the first click and drops further clicks for 2 seconds, so a
            // quick double tap posts one event.
            RxView.clicks(exam)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            RxBus.getDefault().post(new ExamEvent(item.examId,item.examTitle,0));
                        }
                    });
        }else{
            exam.setVisibility(View.GONE);
        }

        Button record = (Button) holder.getView(R.id.button_exam_record);
        // Records appear once at least one attempt has been used. For example, maxExamNum 3 and
        // leftExamNum 1 give 2 > 0, so the button shows. With no attempt used the difference is 0
        // and the button hides.
        if(item.maxExamNum - item.leftExamNum >0){
            record.setVisibility(View.VISIBLE);
            RxView.clicks(record)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            RxBus.getDefault().post(new ExamEvent(item.examId,item.examTitle,1));
                        }
                    });
        }else{
            record.setVisibility(View.GONE);
        }
    }
}
