/*
 * Shows course search results as cards with labels, prices, service tags, teacher avatars and a
 * sale countdown. One adapter-wide Timer counts seconds since startCountdown, and each bind
 * subtracts that count from the item's Countdown, so a row bound later starts from the time still
 * left. setDataOptimized replaces the list through DiffUtil so that only changed rows are
 * notified, and detaching from the RecyclerView stops the timer.
 */
package cn.com.telnevan.i.adapter.new_course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.GlideApp;
import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.view.TimingTextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseSearchResultAdapter extends CommonAdapter<NewCourseBean> {

    public CourseSearchResultAdapter(Context context) {
        super(context, R.layout.item_class);
    }

    /**
     * Adds one tick per second after startCountdown; convert reads pastTime to shorten each item's
     * countdown.
     */
    private Timer mCountdownTimer;
    private int pastTime = 0;

    public void startCountdown() {
        // Cancelling first keeps a single timer running, since two timers would each add one to
        // pastTime every second; pastTime itself is not reset and keeps counting across restarts.
        cancelCountdown();
        mCountdownTimer = new Timer();
        // The first tick runs right away (delay 0), then every 1000 ms on the Timer's own thread.
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pastTime++;
            }
        },0,1000);
    }

    public void cancelCountdown() {
        // Does nothing before the first start; the cancelled Timer stays in the field until the
        // next start replaces it.
        if (mCountdownTimer!=null) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        return itemCount;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, NewCourseBean item, int position) {
        String qi="";
        // && binds tighter than ||, so the suffix is added for Type 3, or for Type 2 with FeeType
        // 2; for example, Type 2 with FeeType 1 gets none.
        if (item.Type==3||item.Type==2&&item.FeeType==2) {
            qi = "起";
        }
        SpannableString SpecialServices = new SpannableString("适合人群："+item.Crowd);
        // Characters 0 to 5 cover the four-character label plus its full-width colon, so only the
        // label is tinted and the value keeps its default colour.
        SpecialServices.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When Crowd is empty the view is hidden, but its text is still set.
        viewHolder.setVisible(R.id.tv_detail,!TextUtils.isEmpty(item.Crowd)).setText(R.id.tv_detail, SpecialServices);
        SpannableString TeachMaterial = new SpannableString("教材版本："+item.TeachMaterial);
        TeachMaterial.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setVisible(R.id.tv_detail2,!TextUtils.isEmpty(item.TeachMaterial)).setText(R.id.tv_detail2,TeachMaterial);
        // The code and its caption use INVISIBLE rather than GONE, so they keep their space when
        // CourseCode is empty.
        if(!TextUtils.isEmpty(item.CourseCode)){
            viewHolder.setText(R.id.tv_code,item.CourseCode)
            .setVisible(R.id.tv_code,View.VISIBLE)
            .setVisible(R.id.tv_code_t,View.VISIBLE);
        }else {
            viewHolder.
            setVisible(R.id.tv_code_t,View.INVISIBLE)
            .setVisible(R.id.tv_code,View.INVISIBLE);
        }
        SpannableString valid = new SpannableString("有效期限："+item.ValidPeriod);
        valid.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setVisible(R.id.tv_date,!TextUtils.isEmpty(item.ValidPeriod)).setText(R.id.tv_date, valid);
        viewHolder
                .setText(R.id.tv_type, item.TypeName)
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_money, item.Price)
                .setText(R.id.tv_old_money, item.OldPrice + qi)
                .setText(R.id.tv_zhe, item.ActivityName);
        ((TextView)viewHolder.getView(R.id.tv_old_money)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        final TagFlowLayout flowLayout_tag = (TagFlowLayout) viewHolder.getView(R.id.flowLayout_tag);
        // A fresh TagAdapter on each bind inflates one tag view per special service; the inner
        // item parameter shadows the course item.
        flowLayout_tag.setAdapter(new TagAdapter<String>(item.SpecialServices) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_tag_item, flowLayout_tag, false);
                tv.setText(item);
                return tv;
            }
        });
        final TagFlowLayout flowLayout_Img = (TagFlowLayout) viewHolder.getView(R.id.flowLayout_image);
        // Each teacher gets a newly inflated view, with the photo loaded by Glide and cropped to a
        // circle.
        flowLayout_Img.setAdapter(new TagAdapter<ProductNew.TeacherItem>(item.ClassTeachers) {
            @Override
            public View getView(FlowLayout parent, int position, ProductNew.TeacherItem item) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_image_item, flowLayout_Img, false);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(item.Name);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                GlideApp.with((Context) mContext).load(item.Photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
                return view;
            }
        });
        TimingTextView view2 = (TimingTextView) viewHolder.getView(R.id.tv_old_money_des);
        // The remaining time is the item's Countdown minus the adapter's elapsed ticks; for
        // example, Countdown 120 bound when pastTime is 30 starts at 90.
        view2.setCountdownTime(item.Countdown - pastTime);
        view2.startCountdown();

        viewHolder.setVisible(R.id.tv_type, !TextUtils.isEmpty(item.TypeName));
        viewHolder.setVisible(R.id.tv_zhe, !TextUtils.isEmpty(item.ActivityName));
        viewHolder.setVisible(R.id.layout_sale, !TextUtils.isEmpty(item.ActivityName));
        viewHolder.setVisible(R.id.tv_old_money, !TextUtils.isEmpty(item.ActivityName));
        // A Countdown of exactly 0 hides the countdown view, although it was still started above.
        viewHolder.setVisible(R.id.tv_old_money_des, !(item.Countdown == 0));
        // A null or empty service list hides the tag layout.
        if(null==item.SpecialServices || item.SpecialServices.size()==0){
            flowLayout_tag.setVisibility(View.GONE);
        }else{
            flowLayout_tag.setVisibility(View.VISIBLE);
        }
        // Type 3 is handled last so that it overrides the earlier binding: the type tag is hidden
        // and TypeName replaces the title.
        if(item.Type==3){
            viewHolder.setVisible(R.id.tv_type,false);
            viewHolder.setText(R.id.tv_name,item.TypeName);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only the whole list leaving stops the adapter-wide timer; a single row detaching leaves
        // it running so pastTime stays current.
        cancelCountdown();
    }

    public void setDataOptimized(List<NewCourseBean> newCourseBeans) {
        // With no current list there is nothing to diff against, so the new data is simply set.
        final List<NewCourseBean> oldCourseBeans = getDatas();

        if(oldCourseBeans==null){//获取list为null
            setData(newCourseBeans);
            return ;
        }

        //使用DiffUtil优化列表刷新
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldCourseBeans.size();
            }

            @Override
            public int getNewListSize() {
                // A null new list is treated as empty, so every old row is reported as removed.
                return newCourseBeans == null ? 0 : newCourseBeans.size();
            }

            // Rows are matched by ClassGradeId, and a matched row is redrawn only when equals
            // reports a difference; the true flag passed below also makes DiffUtil report moved
            // rows.
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                NewCourseBean oldItem = oldCourseBeans.get(oldItemPosition);
                NewCourseBean newItem = newCourseBeans.get(newItemPosition);
                return oldItem.ClassGradeId.equals(newItem.ClassGradeId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                NewCourseBean oldContent = oldCourseBeans.get(oldItemPosition);
                NewCourseBean newContent = newCourseBeans.get(newItemPosition);
                return oldContent.equals(newContent);
            }
        },true);
        // The diff is fully computed before mList is replaced, so the callbacks read the old rows
        // unchanged; dispatchUpdatesTo then sends only the insert, remove, move and change
        // notices.
        mList.clear();
        if (newCourseBeans!=null)
            mList.addAll(newCourseBeans);
        result.dispatchUpdatesTo(this);
    }
}
