/*
 * Renders the on-demand courseware list. Each row shows the name, an optional teacher, the study
 * time, the completed-objective progress, and either a study button or a not-supported notice. The
 * constructor stores the class id, auth source type, expiry timestamp and class name. Every study
 * button passes these, together with its own Courseware, to CoursewarePlayHelper.toPlay.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.cws.Courseware;
import cn.com.telnevan.i.courseware.CoursewarePlayHelper;
import cn.com.telnevan.i.utils.StringUtils;

import com.rey.material.widget.Button;

/**
 * @ClassName: CoursewarePlayAdapter
 * @Describe: 点播课程列表Adapter，采用单布局
 */
public class CoursewarePlayAdapter extends CommonAdapter<Courseware> {
    /**
     * classId, authSourceType, expireTimestamp and className are read only inside the study
     * button's click listener.
     */
    private String classId;
    private Context context;
    private long expireTimestamp;

    private String className;
    private int authSourceType;

    public CoursewarePlayAdapter(Context context, String classId, int authSourceType,long expireTimestamp, String className) {
        super(context, R.layout.fragment_courseware_play_item);
        this.context = context;
        this.classId = classId;
        this.authSourceType = authSourceType;
        this.expireTimestamp = expireTimestamp;
        this.className = className;
    }

    //单布局适配课程列表
    @Override
    protected void convert(BaseViewHolder holder, Courseware item, int position) {
        holder.setText(R.id.text_view_courseware_name, item.tenantCoursewareName);
        TextView teacherName = (TextView) holder.getView(R.id.text_view_teacher_name);
        TextView title1 = (TextView)holder.getView(R.id.text_view_title1);
        String str = item.teacherName;
        // The teacher name and its caption are shown or hidden together, so an empty teacherName
        // leaves no caption without a value.
        if (!StringUtils.isEmpty(str)){
            title1.setVisibility(View.VISIBLE);
            teacherName.setVisibility(View.VISIBLE);
            teacherName.setText(str);
        } else {
            teacherName.setVisibility(View.GONE);
            title1.setVisibility(View.GONE);
        }
        // Integer division truncates, so a learnDuration of 150 yields 2, which is shown with the
        // minutes suffix.
        int learnDuration = item.learnDuration/60;
        String learnTime = String.valueOf(item.learnTime);
        // When learnTime renders as "0", only the truncated duration is shown, as in "2（分钟）".
        // Otherwise both figures appear, as in "2/30（分钟）".
        if (TextUtils.isEmpty(learnTime) || "0".equals(learnTime)) {
            holder.setText(R.id.text_view_study_time, learnDuration +  "（分钟）");
        } else {
            holder.setText(R.id.text_view_study_time, learnDuration + "/" + learnTime + "（分钟）");
        }
        int learnProgress = item.completedObjectivesNum;
        int totalLeafResCount = item.totalLeafResCount;
        TextView txtTitle3 = (TextView)holder.getView(R.id.text_view_title3);
        TextView txtLearnProgress = (TextView)holder.getView(R.id.text_view_study_schedule);
        // A zero totalLeafResCount hides the progress label and its caption, so no "x/0" text
        // appears. Otherwise the label reads completed/total, for example "3/8".
        if (totalLeafResCount == 0) {
            txtTitle3.setVisibility(View.GONE);
            txtLearnProgress.setVisibility(View.GONE);
        } else {
            txtTitle3.setVisibility(View.VISIBLE);
            txtLearnProgress.setVisibility(View.VISIBLE);
            txtLearnProgress.setText(learnProgress + "/" + totalLeafResCount);
        }

        Button btn = (Button)holder.getView(R.id.button_start_study);
        TextView txtNotSupport = (TextView) holder.getView(R.id.txt_not_support);

        // Types of 4 or less, 10 and 11 get the study button. Any other type above 4, such as 5 or
        // 12, shows the not-supported text and hides the button.
        if((item.coursewareType) > 4 && (item.coursewareType != 10) && (item.coursewareType != 11)) {
            txtNotSupport.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
        } else {
            txtNotSupport.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            //学习按钮事件
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursewarePlayHelper.toPlay(mContext, classId, item,authSourceType,expireTimestamp,className);
                }
            });
        }
    }


}
