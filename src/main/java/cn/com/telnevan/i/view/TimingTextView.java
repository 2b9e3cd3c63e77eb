/*
 * Shows a countdown of whole seconds, formatted as days, hours, minutes and seconds with colored
 * spans. The caller sets the remaining time with setCountdownTime and then calls startCountdown. A
 * java.util.Timer ticks on its own thread and posts each tick to a Handler, which decrements the
 * shared countdownTime and redraws through setTimeText. The timer is cancelled on reaching zero,
 * on cancelCountdown, on a new start and when the view leaves the window.
 */
package cn.com.telnevan.i.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class TimingTextView extends TextView {
    private static final int THOUSAND = 1000;
    /**
     * Created with the looper of the thread that builds the view; every tick runs there, so
     * countdownTime and the text change only on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Counted in seconds: each tick subtracts intervalTime, once every intervalTime*1000 ms.
     */
    private long countdownTime;//剩余时间
    /**
     * 计算剩余时间的计时器
     */
    private Timer mCountdownTimer;
    private int intervalTime=1;//更新时间间隔
    /**
     * Picks the labeled format in setTimeText; it persists, so later plain startCountdown() calls
     * reuse it.
     */
    private boolean isDetails=false;
    private TimeChangeListener timeChangeListener;

    public TimingTextView(Context context) {
        super(context);
    }

    public TimingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置计时时间
     * @param time 总的计时时间
     */
    public void setCountdownTime(long time){
        // Only stores the value; a running timer uses it on its next tick, and nothing is shown
        // until the first tick.
        this.countdownTime=time;
    }

    /**
     * 开启计时
     */
    public void startCountdown(){
        // Cancels any earlier timer so that two timers never decrement the same counter.
        cancelCountdown();
        mCountdownTimer=new Timer();
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(()->{
                    // The decrement comes before the zero check, so after setCountdownTime(3) the
                    // ticks show 2, 1, 0, and the tick that reaches exactly 0 cancels the timer
                    // but still renders.
                    countdownTime=countdownTime-intervalTime;
                    if (countdownTime==0){
                        cancelCountdown();
                    }
                    setTimeText();
                });
            }
        },0,intervalTime* THOUSAND);
    }


    /**
     * 开启计时
     * @param isDetails 是否使用带天时分秒文字的样式
     */
    public void startCountdown(boolean isDetails){
        this.isDetails=isDetails;
        startCountdown();
    }

    private void setTimeText() {
        long countdownTime=this.countdownTime;
        // Example: 90061 gives day 1, hour 25-24=1, min 1501-1440-60=1, second
        // 90061-86400-3600-60=1.
        long day=countdownTime/(24*60*60);
        long hour=countdownTime/(60*60)-day*24;
        long min=countdownTime/60-day*24*60-hour*60;
        long second=countdownTime-day*24*60*60-hour*60*60-min*60;
        String dayStr="";
        String hourStr="";
        // Hours, minutes and seconds are padded to two digits; days are not padded.
        if (hour<10){
            hourStr="0"+hour;
        }else {
            hourStr=hour+"";
        }
        String minStr="";
        if (min<10){
            minStr="0"+min;
        }else {
            minStr=min+"";
        }
        String secondStr="";
        if (second<10){
            secondStr="0"+second;
        }else {
            secondStr=second+"";
        }
        if (isDetails){
            dayStr=day+"";
            // Every label and separator in both formats is 5 characters (two spaces, one
            // character, two spaces), and the day starts at index 5, so both formats share the
            // offsets; with day 1, hour starts at 11, minute at 18 and second at 25.
            SpannableString spannableString=new SpannableString("距结束  "+dayStr+"  天  "+hourStr+"  时  "+minStr+"  分  "+secondStr+"  秒");
            // The whole string takes the background color, and white spans over the digits alone
            // override it.
            spannableString.setSpan(new ForegroundColorSpan(0xfff54030),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each background span starts one space before a value and ends one space after it;
            // for the hour with day 1 it runs from 10 to 14.
            spannableString.setSpan(new BackgroundColorSpan(0xfff54030),4,dayStr.length()+4+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),5,dayStr.length()+5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(0xfff54030),dayStr.length()+9,dayStr.length()+9+hourStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+10,dayStr.length()+10+hourStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(0xfff54030),dayStr.length()+14+hourStr.length(),dayStr.length()+14+hourStr.length()+minStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+15+hourStr.length(),dayStr.length()+15+hourStr.length()+minStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(0xfff54030),dayStr.length()+19+hourStr.length()+minStr.length(),dayStr.length()+19+hourStr.length()+minStr.length()+secondStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+20+hourStr.length()+minStr.length(),dayStr.length()+20+hourStr.length()+minStr.length()+secondStr.length()+2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(spannableString);
        }
        else {
            dayStr=""+day;
            SpannableString spannableString=new SpannableString("  剩  "+dayStr+"  :  "+hourStr+"  :  "+minStr+"  :  "+secondStr+"   恢复");
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span draws the text it covers itself, in its own text color, in place of the
            // normal rendering of that range.
            spannableString.setSpan(new RoundBackGroundColorSpan(0xffac4639,0xffffffff),4,dayStr.length()+4+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),5,dayStr.length()+5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new RoundBackGroundColorSpan(0xffac4639,0xffffffff),dayStr.length()+9,dayStr.length()+9+hourStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+10,dayStr.length()+10+hourStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RoundBackGroundColorSpan(0xffac4639,0xffffffff),dayStr.length()+14+hourStr.length(),dayStr.length()+14+hourStr.length()+minStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+15+hourStr.length(),dayStr.length()+15+hourStr.length()+minStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RoundBackGroundColorSpan(0xffac4639,0xffffffff),dayStr.length()+19+hourStr.length()+minStr.length(),dayStr.length()+19+hourStr.length()+minStr.length()+secondStr.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffffffff),dayStr.length()+20+hourStr.length()+minStr.length(),dayStr.length()+20+hourStr.length()+minStr.length()+secondStr.length()+2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(spannableString);
        }
    }

    /**
     * 停止计时
     */
    public void cancelCountdown(){
        // Null until the first start.
        if (mCountdownTimer!=null) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread when the view leaves the window, so no further ticks are posted
        // for it.
        cancelCountdown();
        super.onDetachedFromWindow();
    }

    public interface TimeChangeListener{
        void onChange(long time);
    }
}
