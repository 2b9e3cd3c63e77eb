/*
 * Shows a report for the subject held in CatcheUtils: the subject name in the toolbar, three
 * circular figures for days, minutes and test count, the last score, and a line chart of exam
 * scores. onCreate binds the views with Butter Knife, sets up the toolbar, then fires two
 * independent requests. The report endpoint fills the circles through showData, and the first page
 * of 10 exam-history records fills the score and chart. Both callbacks check unbinder, so they
 * touch no views after onDestroy has unbound them.
 */
package cn.com.telnevan.i.activity.zk;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.bean.zk.ZKReportBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKExamHistortyModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.utils.ZKUrls;
import cn.com.telnevan.i.view.CircleBarTextView;
import cn.com.telnevan.i.view.LineCharView;

import com.lzy.okgo.OkGo;

import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

public class ZKEvaluationActivity extends BaseActivity {

    @BindView(R.id.image_back)
    public ImageView image_back;

    @BindView(R.id.relative_layout_toolbar)
    public RelativeLayout relative_layout_toolbar;

    @BindView(R.id.background_view)
    public View background_view;

    @BindView(R.id.toolbar_title)
    public TextView title_subject;

    @BindView(R.id.text_last_score)
    public TextView text_last_score;

    @BindView(R.id.text_test_day)
    public CircleBarTextView text_test_day;

    @BindView(R.id.text_test_time)
    public CircleBarTextView text_test_time;

    @BindView(R.id.text_test_count)
    public CircleBarTextView text_test_count;

    @BindView(R.id.frameLayout_line)
    public LineCharView frameLayout_line;

    private Unbinder unbinder;
    ZKExamHistortyModel zkExamHistortyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the window gets a transparent status bar. needSetStatusBar is
        // cleared before super.onCreate, so it is already false when the base onCreate runs.
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_evaluating);
        addCustomerService();
        unbinder = ButterKnife.bind (this);

        zkExamHistortyModel = new ZKExamHistortyModel();
        initView();
        refreshData();
    }

    private void initView() {

        // Only on API 23 and above is the toolbar offset, with its view1 spacer sized to the
        // status bar height so the title sits below the transparent bar. The DIN font for the
        // score is also loaded only on these versions.
        if (Build.VERSION.SDK_INT >= 23) {

            //让自定义toolbar的titolbar的高度增加状态栏的高度
            text_last_score.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont/DIN-Regular.ttf"));
            StatusBarUtil.setNeedOffsetView(this, relative_layout_toolbar);
            View view = relative_layout_toolbar.findViewById(R.id.view1);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = StatusBarUtil.getStatusBarHeight(this);
            view.setLayoutParams(lp);
        }
        title_subject.setText(CatcheUtils.getCurrentSubjectName());
        image_back.setOnClickListener(v -> finish());
    }

    private void refreshData() {
        // The current subject ID fills the format placeholder in ZKUrls.GET_REPORT.
        String url = String.format(ZKUrls.GET_REPORT,CatcheUtils.getCurrentSubjectID());
        OkGo.get(url).execute(new JsonCallback<ZKReportBean>() {
            @Override
            public void onSuccess(ZKReportBean zkReportBean, Call call, Response response) {
                // An unsuccessful report, or a callback after onDestroy, leaves the circles
                // unchanged.
                if (zkReportBean.success && unbinder != null)
                showData(zkReportBean);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });

        // Requests page 1 with up to 10 records.
        zkExamHistortyModel.requestExamHistory(CatcheUtils.getCurrentSubjectID(), 1, 10, new LoadObjectListener<ZKMyExamHistoriesBean>() {
            @Override
            public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Object... objects) {
                if (zkMyExamHistoriesBean.success && unbinder != null){
                    // The first record's score is shown, then the list is reversed in place so the
                    // chart receives the records in the opposite order. With no records, the score
                    // reads ? and the chart is told it has no data.
                    if (zkMyExamHistoriesBean.records!=null&&zkMyExamHistoriesBean.records.size() > 0) {
                        text_last_score.setText(zkMyExamHistoriesBean.records.get(0).getScore() + "");
                        Collections.reverse(zkMyExamHistoriesBean.records);
                        frameLayout_line.setEntryData(zkMyExamHistoriesBean.records);
                        frameLayout_line.startAnim();
                    } else{
                        text_last_score.setText("?");
                        frameLayout_line.setNullData();
                    }

                }
            }

            // Failures leave the score and chart as they are.
            @Override
            public void onFail(Response response, Object... objects) {

            }
        });
    }

    private void showData(ZKReportBean zkReportBean) {
        text_test_day.setContent(zkReportBean.days);
        // sumTime is in milliseconds. It is rounded to whole seconds and split into minutes and
        // seconds, and the minute is rounded up at 30 seconds or more. Example: 150400 ms gives
        // 150 s, which is 2 min 30 s, shown as 3.
        int temp = Math.round(zkReportBean.sumTime/1000.0f);
        int min = temp/60;
        int sec =temp-min*60;
        min = sec>=30?min+1:min;

        text_test_time.setContent(String.valueOf(min));
        text_test_count.setContent(zkReportBean.num);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the view fields, and the null unbinder is the signal the request callbacks
        // check before touching views.
        unbinder.unbind ();
        unbinder = null;
    }
}
