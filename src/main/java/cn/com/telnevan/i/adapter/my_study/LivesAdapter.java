/*
 * Binds live lesson entries to rows showing title, teacher, start and end times, a rotating image
 * and two buttons. Button taps are not handled here; they are passed to the LivesAdapterCallback
 * given at construction, which decides how to join a live session or play a recording.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_study.LiveInfo;
import cn.com.telnevan.i.utils.StringUtils;

public class LivesAdapter extends CommonAdapter<LiveInfo> {
    private long mCurrentTime;
    private LivesAdapterCallback mCallback;
    public LivesAdapter(Context context,LivesAdapterCallback callback) {
        super(context,R.layout.layout_item_live);
        mCallback=callback;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final LiveInfo item, int position) {

        String url="res://"+BaseApplication.getInstance().getPackageName()+"/";
        // cycle through three placeholder images by resource id
        switch (position%3){
            case 0:
                url=url+"2131624235";
                break;
            case 1:
                url=url+"2131624236";
                break;
            case 2:
                url=url+"2131624237";
                break;
        }
        // A date of 0 shows only the label, without formatting a time; the end date below follows
        // the same rule.
        if (item.startDate==0){
            viewHolder.setText(R.id.text_start_time,"开始时间 :");
        }else{
            viewHolder.setText(R.id.text_start_time,"开始时间 : "+ StringUtils.timeString(item.startDate));
        }
        if (item.endDate==0){
            viewHolder.setText(R.id.text_end_time,"结束时间 :");
        }else{
            viewHolder.setText(R.id.text_end_time,"结束时间 : "+ StringUtils.timeString(item.endDate));
        }

        viewHolder
                .setText(R.id.text_title,item.name)
                .setText(R.id.text_teacher,"直播老师 : "+item.teacherName)
                .setImage(R.id.img,url)
                .setOnClickListener(R.id.button_live, view -> {
                    // The callback may be null, in which case taps do nothing.
                    if (mCallback!=null){
                        mCallback.onLive(item);
                    }
                })
                .setOnClickListener(R.id.button_playback, view -> {
                    if (mCallback!=null){
                        mCallback.onPlayback(item);
                    }
                });
        // Playback is offered only when cws_param is set; both branches set visibility because
        // rows are reused.
        if (item.cws_param==null){
            viewHolder.setVisible(R.id.button_playback, View.GONE);
        }else{
            viewHolder.setVisible(R.id.button_playback, View.VISIBLE);
        }

        Button liveView = (Button) viewHolder.getView(R.id.button_live);
        liveView.setText(item.buttonTitle);
        // The live button always shows buttonTitle, but it is blue and clickable only while
        // isLiving is true; otherwise it is grey and disabled.
        if (item.isLiving){
            liveView.setBackgroundResource(R.drawable.background_blue);
            liveView.setEnabled(true);
        } else {
            liveView.setBackgroundResource(R.drawable.background_grey_round_rectangle);
            liveView.setEnabled(false);
        }
    }

    /**
     * Receives the tapped entry from the live and playback buttons.
     */
    public interface LivesAdapterCallback{
        void onLive(LiveInfo liveInfo);

        void onPlayback(LiveInfo liveInfo);
    }

    public void setCurrentTime(long currentTime) {
        this.mCurrentTime = currentTime;
    }
}
