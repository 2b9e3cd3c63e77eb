/*
 * A four-step picker that narrows province, then college, then plan (major), then subject. Each
 * list's click handler records the choice in a field, clears every lower choice and fills or
 * reloads the lists below it from the network. The province list is loaded on start, and the first
 * plan request selects a college automatically so its majors appear at once. Requests are tagged
 * with the activity and cancelled in onDestroy. Nothing is persisted until the OK button runs
 * save.
 */
package cn.com.telnevan.newpage.select;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.NewBaseBean;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.newpage.bean.PlanCosBean;
import cn.com.telnevan.newpage.select.adapter.CollegeAdapter;
import cn.com.telnevan.newpage.select.adapter.MajorAdapter;
import cn.com.telnevan.newpage.select.adapter.NewProvinceAdapter;
import cn.com.telnevan.newpage.select.adapter.SubjectAdapter;
import cn.com.telnevan.newpage.select.bean.NewProvinceBean;
import cn.com.telnevan.newpage.select.bean.PlanBean;

import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择省份, 再选院校专业(备考计划)和备考科目. 确定时存入 MMkvUtils, 发出 SubjectChangeEvent
 * (视频课标签页据此刷新省份和列表), 然后关闭本页.
 */
public class SelectProvinceActivity extends BaseActivity {

    /**
     * The four adapters are filled top-down; each lower one is emptied whenever a higher choice
     * changes.
     */
    private NewProvinceAdapter provinceAdapter;
    private CollegeAdapter collegeAdapter;
    private MajorAdapter majorAdapter;
    private SubjectAdapter subjectAdapter;

    /**
     * Current selections. They form a chain: a non-null value at one level is only kept while the
     * levels above it stay unchanged.
     */
    private NewProvinceBean.Province province;
    private PlanBean.SchoolBean college;
    private PlanBean.MajorBean major;
    private PlanCosBean subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        setTitleAndBackspace(getString(R.string.tabs_select_province));

        RecyclerView rv_province = findViewById(R.id.rv_province);
        // Provinces are laid out four per row.
        rv_province.setLayoutManager(new GridLayoutManager(this, 4));
        provinceAdapter = new NewProvinceAdapter(null);
        rv_province.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rebinds the previously checked row first, so its check mark is cleared, and then the
            // new row, without redrawing the whole grid.
            provinceAdapter.notifyItemChanged(provinceAdapter.checkIndex);
            provinceAdapter.checkIndex = position;
            provinceAdapter.notifyItemChanged(position);
            selectProvince(provinceAdapter.getItem(position));
        });

        RecyclerView rv_college = findViewById(R.id.rv_college);
        rv_college.setLayoutManager(new LinearLayoutManager(this));
        collegeAdapter = new CollegeAdapter(null);
        rv_college.setAdapter(collegeAdapter);
        collegeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // CollegeAdapter keeps its own checked index through check(), unlike the province and
            // major adapters, whose checkIndex is set here directly.
            collegeAdapter.check(position);
            selectCollege(collegeAdapter.getItem(position));
        });

        RecyclerView rv_major = findViewById(R.id.rv_major);
        rv_major.setLayoutManager(new LinearLayoutManager(this));
        majorAdapter = new MajorAdapter(null);
        rv_major.setAdapter(majorAdapter);
        majorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole major list is rebound to move the check mark, since the previous index is
            // not notified on its own.
            majorAdapter.checkIndex = position;
            majorAdapter.notifyDataSetChanged();
            major = majorAdapter.getItem(position);
            // A subject belongs to one plan, so picking another major drops the old subject before
            // the new plan's courses arrive.
            subject = null;
            getPlanCourses(major.planId);
        });

        RecyclerView rv_subject = findViewById(R.id.rv_subject);
        rv_subject.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new SubjectAdapter(false);
        rv_subject.setAdapter(subjectAdapter);
        // Choosing a subject only records it; nothing below it depends on the choice.
        subjectAdapter.setOnItemClickListener((adapter, view, position) -> subject = subjectAdapter.getItem(position));

        findViewById(R.id.btn_ok).setOnClickListener(v -> save());

        getProvinces();
    }

    private void selectProvince(NewProvinceBean.Province province) {
        this.province = province;
        college = null;
        major = null;
        subject = null;
        // The old majors and subjects are emptied at once, so they do not stay visible while the
        // new province's plans load; the college list is replaced when getPlans answers.
        majorAdapter.setNewData(null);
        subjectAdapter.setNewData(null);
        getPlans(province.proId);
    }

    private void selectCollege(PlanBean.SchoolBean college) {
        this.college = college;
        major = null;
        subject = null;
        // A null college leaves the major list empty.
        majorAdapter.setNewData(college == null ? null : college.data);
        subjectAdapter.setNewData(null);
    }

    /**
     * The stored province is shown checked (NewProvinceAdapter.setList); its schools are loaded
     * at once.
     */
    private void getProvinces() {
        // The activity tag lets onDestroy cancel this request.
        OkGo.<NewProvinceBean>get("https://api.example/APP/PlanCenter/GetProvinceList")
                .tag(this)
                .execute(new JsonCallback<NewProvinceBean>() {
                    @Override
                    public void onSuccess(NewProvinceBean bean, Call call, Response response) {
                        // A failed reply and a successful reply with no data are both reported
                        // with the server's message, and the grid stays as it was.
                        if (!bean.Success || bean.Data == null) {
                            ToastUtils.showToast(bean.Msg);
                            return;
                        }
                        provinceAdapter.setList(bean.Data);
                        NewProvinceBean.Province saved = MMkvUtils.getProvince();
                        // The province is picked by checkIndex, not by matching the saved proId.
                        // The size check keeps get in range, and with no saved province nothing is
                        // loaded until the user taps one.
                        if (saved != null && bean.Data.size() > provinceAdapter.checkIndex) {
                            selectProvince(bean.Data.get(provinceAdapter.checkIndex));
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // When there is no exception only the prefix is shown.
                        super.onError(call, response, e);
                        ToastUtils.showToast("获取省份错误:" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    private void getPlans(String proId) {
        OkGo.<PlanBean>get("https://api.example/APP/PlanCenter/GetPlanList")
                .tag(this)
                .params("area", proId)
                .execute(new JsonCallback<PlanBean>() {
                    @Override
                    public void onSuccess(PlanBean bean, Call call, Response response) {
                        if (!bean.Success) {
                            ToastUtils.showToast(bean.Msg);
                            return;
                        }
                        List<PlanBean.SchoolBean> schools = bean.Data;
                        // An empty plan list clears the colleges, but the majors and subjects were
                        // already cleared by selectProvince.
                        if (schools == null || schools.size() == 0) {
                            collegeAdapter.setNewData(null);
                            return;
                        }
                        collegeAdapter.setList(schools);
                        // Clamps the remembered index to the new list. For example, checkIndex 3
                        // with 2 schools selects index 1, so a college is always selected and its
                        // majors are shown.
                        selectCollege(schools.get(Math.min(collegeAdapter.checkIndex, schools.size() - 1)));
                    }
                });
    }

    private void getPlanCourses(String planId) {
        // The TypeReference keeps the nested generic type, which erasure would otherwise lose, so
        // the callback can parse the list of PlanCosBean.
        OkGo.<NewBaseBean<List<PlanCosBean>>>get("https://api.example/APP/PlanCenter/GetPlanCosList")
                .tag(this)
                .params("planId", planId)
                .execute(new JsonCallback<NewBaseBean<List<PlanCosBean>>>(new TypeReference<NewBaseBean<List<PlanCosBean>>>() {
                }) {
                    @Override
                    public void onSuccess(NewBaseBean<List<PlanCosBean>> bean, Call call, Response response) {
                        if (bean.Success) {
                            subjectAdapter.setNewData(bean.Data);
                        } else {
                            ToastUtils.showToast(bean.Msg);
                        }
                    }
                });
    }

    /**
     * Needs a province; the college, plan and subject are stored as chosen on this page (cleared
     * when none is chosen).
     */
    private void save() {
        // The province prompt string doubles as the error toast.
        if (province == null) {
            ToastUtils.showToast(getString(R.string.tabs_select_province));
            return;
        }
        MMkvUtils.setProvince(province);
        // The college is stored only together with a major; without a major it is removed, and the
        // plan id becomes "".
        MMkvUtils.setCollege(major == null ? null : college);
        MMkvUtils.setCurrentPlanID(major == null ? "" : major.planId);
        // The subject id is the course's classGradeId and the cos id is its cosId; both become ""
        // when no subject is picked.
        MMkvUtils.setCurrentSubjectID(subject == null ? "" : subject.classGradeId);
        MMkvUtils.setCurrentCosID(subject == null ? "" : subject.cosId);
        // apply() updates the in-memory preferences before returning, so listeners of the event
        // already read the new values.
        RxBus.getDefault().post(new SubjectChangeEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so no callback fills the adapters of a
        // destroyed page.
        OkGo.getInstance().cancelTag(this);
    }
}
