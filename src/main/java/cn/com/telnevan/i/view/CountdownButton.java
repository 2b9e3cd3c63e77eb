/*
 * Button that disables itself for 60 seconds once start is called and shows the remaining whole
 * seconds on every tick. When the timer ends, or restTime is called, it gets back the text it had
 * when it was built.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码按钮: start 后倒计时 60 秒, 期间不可点击; restTime 立即恢复
 */
public class CountdownButton extends AppCompatButton {

    /**
     * 60000 ms, ticking every 1000 ms; integer division drops the fraction, so 59400 ms left shows
     * as 59.
     */
    private static final long TOTAL_TIME = 60 * 1000L;

    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept here so that restTime can put the label back; if no text is set, a default label is
        // used.
        mNormalText = getText();
        if (mNormalText == null || mNormalText.length() == 0) {
            mNormalText = "获取验证码";
            setText(mNormalText);
        }
    }

    public void start() {
        // Cancels any running timer first, so that calling start twice does not leave two timers
        // writing the text.
        cancelTimer();
        setEnabled(false);
        mTimer = new CountDownTimer(TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                restTime();
            }
        };
        mTimer.start();
    }

    /**
     * 停止倒计时, 恢复按钮文字并可再次点击
     */
    public void restTime() {
        cancelTimer();
        setText(mNormalText);
        setEnabled(true);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer once the view leaves the window, so that no further ticks change it.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
