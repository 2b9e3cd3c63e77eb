/*
 * Loads the exam project list with OkGo into a RecyclerView inside a MultiStatusLayout, which
 * shows loading, error, empty or content, with retry running the same load again. Each group of
 * the reply is flattened into a header row and an items row in mList, which the adapter was built
 * with. When the adapter reports a choice through OnSelectExamListener, this screen may first
 * start province selection, then finishes with RESULT_OK.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.SelectExamAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.new_course.SelectExamBean;
import cn.com.telnevan.i.bean.new_course.SelectExamBeanEntity;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.select.SelectProvinceActivity;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择考试: 考试项目按分组列出, 点选后由 SelectExamAdapter 存入 EduSharedPreferences(首页、视频课、
 * 题库等标签页从那里读取), 然后关闭本页
 */
public class SelectExamActivity extends BaseActivity implements SelectExamAdapter.OnSelectExamListener {

    private static final String TOOLBAR_TITLE = "选择考试";

    private RecyclerView recyclerView;
    private MultiStatusLayout multi_status_layout;
    private SelectExamAdapter mAdapter;
    /**
     * Given to mAdapter at construction; setNewData later receives this same list after it is
     * rebuilt.
     */
    private List<SelectExamBeanEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam);
        setTitleAndBackspace(TOOLBAR_TITLE);
        recyclerView = findViewById(R.id.recycler_view);
        multi_status_layout = findViewById(R.id.multi_status_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectExamAdapter(mList);
        mAdapter.setOnSelectExamListener(this);
        recyclerView.setAdapter(mAdapter);
        // Retry repeats the whole request, starting again from the loading state.
        multi_status_layout.setOnRetryClickListener(v -> getExamList());
        getExamList();
    }

    private void getExamList() {
        multi_status_layout.showLoading();
        OkGo.<SelectExamBean>get("https://api.example/APP/HomePage/GetProjectList")
                .tag(this)
                .execute(new JsonCallback<SelectExamBean>() {
                    @Override
                    public void onSuccess(SelectExamBean bean, Call call, Response response) {
                        // Success false shows the server's Msg as a toast and the error state with
                        // its retry.
                        if (!bean.Success) {
                            showToast(bean.Msg);
                            multi_status_layout.showError();
                            return;
                        }
                        // A null or empty Data counts as empty, not as an error.
                        if (bean.Data == null || bean.Data.size() == 0) {
                            multi_status_layout.showEmpty();
                            return;
                        }
                        // 每个分组一行标题, 一行该组的考试项目
                        mList.clear();
                        for (SelectExamBean group : bean.Data) {
                            // Two rows per group, e.g. three groups give six entries: header,
                            // items, header, items, header, items.
                            mList.add(new SelectExamBeanEntity(true, group.Name));
                            mList.add(new SelectExamBeanEntity(group));
                        }
                        mAdapter.setNewData(mList);
                        multi_status_layout.showContent();
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // Network or parse failures show only the error state, with no toast.
                        multi_status_layout.showError();
                    }
                });
    }

    /**
     * The chosen item is not read here; only whether a province is stored decides the next screen.
     */
    @Override
    public void onSelectExam(SelectExamBean.SelectExamItem selectExamItem) {
        // 首次选择考试时还没有省份,接着选省份、专业和科目(视频课页按省份加载)
        if (MMkvUtils.getProvince() == null) {
            // The province screen is started before finish, so it opens on top of whatever was
            // under this one.
            startActivity(new Intent(this, SelectProvinceActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request so a late reply does not update views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
