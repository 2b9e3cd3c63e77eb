/*
 * Binds course list entries into item_class rows: label lines with a grey prefix, prices, service
 * tags and teacher chips in two flow layouts, and a countdown per row. One shared java.util.Timer
 * adds one to pastTime each second. The first bind starts that timer. Every bind subtracts the
 * elapsed count from the item's Countdown before passing it to the row's TimingTextView, so rows
 * bound later start from a smaller remaining time. Optional parts are shown or hidden by whether
 * their source field is empty.
 */
package cn.com.telnevan.i.adapter.new_course;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.GlideApp;
import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.view.TimingTextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewCourseListAdapter extends BaseQuickAdapter<NewCourseBean, BaseViewHolder> {
    /**
     * Seconds counted by the shared timer since it first started; neither startCountdown nor
     * cancelCountdown resets it, so the count keeps growing across restarts.
     */
    private int pastTime = 0;
    private Timer mCountdownTimer;

    public NewCourseListAdapter(@Nullable List<NewCourseBean> data) {
        super(R.layout.item_class, data);
    }

    /**
     * 开启计时
     */
    public void startCountdown() {
        // Cancelling first keeps a single timer ticking; two live timers would each add to
        // pastTime, counting two per second.
        cancelCountdown();
        mCountdownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once, so pastTime goes up by one
        // almost as soon as this is called.
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pastTime++;
            }
        }, 0, 1000);
    }

    /**
     * 取消计时
     */
    public void cancelCountdown() {
        // Stops the ticks but keeps the reference, so the null check in convert will not start a
        // timer again; only startCountdown does.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCourseBean item) {
        // The constructor starts no timer, so the first row bound starts it.
        if (mCountdownTimer == null) {
            startCountdown();
        }
        // qi is appended to the old price for Type 3, or for Type 2 with FeeType 2; the same test
        // later decides whether tv_qi is shown.
        String qi = "";
        if (item.Type == 3 || (item.Type == 2 && item.FeeType == 2)) {
            qi = "起";
        }
        SpannableString s = new SpannableString("适合人群：" + item.Crowd);
        // Span 0 to 5 covers the five-character label prefix, so only the label turns grey and the
        // value keeps the view's own colour.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setGone(R.id.tv_detail, !TextUtils.isEmpty(item.Crowd)).setText(R.id.tv_detail, s);

        s = new SpannableString("教材版本：" + item.TeachMaterial);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setGone(R.id.tv_detail2, !TextUtils.isEmpty(item.TeachMaterial)).setText(R.id.tv_detail2, s);
        // With no course code, both caption and value are made invisible rather than gone, so they
        // still take up their space in the row.
        if (TextUtils.isEmpty(item.CourseCode)) {
            helper.setVisible(R.id.tv_code_t, false).setVisible(R.id.tv_code, false);
        } else {
            helper.setText(R.id.tv_code, item.CourseCode).setVisible(R.id.tv_code, true).setVisible(R.id.tv_code_t, true);
        }
        s = new SpannableString("有效期限：" + item.ValidPeriod);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setGone(R.id.tv_date, !TextUtils.isEmpty(item.ValidPeriod)).setText(R.id.tv_date, s);

        helper.setText(R.id.tv_type, item.TypeName).setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_money, item.Price)
                .setText(R.id.tv_old_money, item.OldPrice + qi)
                .setText(R.id.tv_zhe, item.ActivityName);

        ((TextView) helper.getView(R.id.tv_old_money)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TagFlowLayout flowLayout_tag = helper.getView(R.id.flowLayout_tag);
        // A fresh TagAdapter is set on every bind because the view is recycled between items; each
        // tag view is inflated without being attached, leaving placement to the flow layout.
        flowLayout_tag.setAdapter(new TagAdapter<String>(item.SpecialServices) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_tag_item, flowLayout_tag, false);
                tv.setText(s);
                return tv;
            }
        });
        TagFlowLayout flowLayout_Img = helper.getView(R.id.flowLayout_image);
        flowLayout_Img.setAdapter(new TagAdapter<ProductNew.TeacherItem>(item.ClassTeachers) {

            @Override
            public View getView(FlowLayout parent, int position, ProductNew.TeacherItem teacherItem) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_image_item, flowLayout_Img, false);
                TextView textView = v.findViewById(R.id.tv_name);
                textView.setText(teacherItem.Name);
                ImageView img = v.findViewById(R.id.imageView);
                // Loads the teacher photo with Glide, circle-cropped, using the adapter's context.
                GlideApp.with(mContext).load(teacherItem.Photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img);
                return v;
            }
        });
        TimingTextView tv_old_money_des = helper.getView(R.id.tv_old_money_des);
        // Remaining time is the item's value less the elapsed ticks, e.g. Countdown 120 bound
        // after 30 ticks gives 90.
        tv_old_money_des.setCountdownTime(item.Countdown - pastTime);
        tv_old_money_des.startCountdown();
        helper.setGone(R.id.tv_type, !TextUtils.isEmpty(item.TypeName));
        helper.setGone(R.id.tv_zhe, !TextUtils.isEmpty(item.ActivityName));
        helper.setGone(R.id.layout_sale, !TextUtils.isEmpty(item.ActivityName));
        helper.setGone(R.id.tv_old_money, !TextUtils.isEmpty(item.ActivityName));
        helper.setGone(R.id.tv_old_money_des, item.Countdown != 0);
        helper.setGone(R.id.tv_qi, item.Type == 3 || (item.Type == 2 && item.FeeType == 2));
        if (item.SpecialServices == null || item.SpecialServices.size() == 0) {
            flowLayout_tag.setVisibility(View.GONE);
        } else {
            flowLayout_tag.setVisibility(View.VISIBLE);
        }
        // Runs last so it overrides the earlier tv_type visibility and tv_name title: Type 3 rows
        // hide the type label and use TypeName as the title.
        if (item.Type == 3) {
            helper.setGone(R.id.tv_type, false);
            helper.setText(R.id.tv_name, item.TypeName);
        }
    }
}
