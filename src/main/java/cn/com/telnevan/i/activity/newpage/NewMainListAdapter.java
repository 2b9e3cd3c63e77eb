/*
 * Binds each NewListBean to an exam row and turns button taps into ExamEvent posts on the shared
 * RxBus, so the row never handles a tap itself. In the default mode, rows show a title and two
 * buttons. When ztModel is set, rows also get a buy area and a leading title icon. Every click
 * stream is throttled, so a burst of taps within two seconds yields one event.
 */
package cn.com.telnevan.i.activity.newpage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.newpage.bean.NewListBean;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.event.ExamEvent;
import cn.com.telnevan.i.utils.RxBus;

import com.jakewharton.rxbinding.view.RxView;
import com.rey.material.widget.Button;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NewMainListAdapter extends CommonAdapter<NewListBean> {
    /**
     * Switches on the buy area and the title icon. Only the three-argument constructor can set it.
     */
    boolean ztModel = false;
    /**
     * Icon drawn at the start of the title, read only when ztModel is true.
     */
    int drawableLeftRes =R.mipmap. new_exam_title;

    public NewMainListAdapter(Context context) {
        super(context, R.layout.fragment_exam_item);
    }

    public NewMainListAdapter(Context context, boolean ztModel, int drawableLeftRes) {
        super(context, R.layout.fragment_exam_item);
        this.ztModel = ztModel;
        this.drawableLeftRes = drawableLeftRes;
    }


    @Override
    protected void convert(BaseViewHolder holder, final NewListBean item, int position) {
        // Title is set for every mode before the mode-specific parts.
        holder.setText(R.id.text_view_exam_name, item.Title);

        Button btn_start_exam = (Button) holder.getView(R.id.button_start_exam);
        btn_start_exam.setVisibility(View.VISIBLE);
        // throttleFirst passes the first tap and drops any further taps for two seconds. A double
        // tap at 0 s and 0.5 s therefore posts a single ExamEvent with code 0, which starts the
        // exam.
        RxView
                .clicks(btn_start_exam)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        RxBus.getDefault().post(new ExamEvent(item, 0));
                    }
                });

        Button btn_exam_record = (Button) holder.getView(R.id.button_exam_record);
        btn_exam_record.setVisibility(View.VISIBLE);
        // Same throttling as the start button, but the event carries code 1, which listeners read
        // as the record action.
        RxView
                .clicks(btn_exam_record)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        RxBus.getDefault().post(new ExamEvent(item, 1));
                    }
                });
        // line2 and layout3 from the shared item layout are hidden in both modes.
        holder
                .setVisible(R.id.line2, View.GONE)
                .setVisible(R.id.layout3, View.GONE);
        if(ztModel == true){
            // The buy area appears only when the item is neither free nor valid. For example,
            // IsFree=false and IsValid=false shows it, while IsFree=true hides it whatever IsValid
            // holds.
            holder.setVisible(R.id.layout_buy, !item.IsFree && !item.IsValid);
            Button btn_buy = (Button) holder.getView(R.id.button_buy);
            RxView
                    .clicks(btn_buy)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The buy event carries the RoomTypeId, an empty string and code 2
                            // instead of the whole item.
                            RxBus.getDefault().post(new ExamEvent(item.RoomTypeId, "", 2));
                        }
                    });

            TextView textview_exam_name = (TextView) holder.getView(R.id.text_view_exam_name);
            textview_exam_name.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, drawableLeftRes), null, null, null);

        }else {
            // Outside ztModel the buy area is always hidden, even on a recycled row that earlier
            // showed it.
            holder.setVisible(R.id.layout_buy, false);
        }

    }
}
