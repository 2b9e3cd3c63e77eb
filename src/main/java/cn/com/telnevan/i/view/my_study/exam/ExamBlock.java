/*
 * Shows one exam module as a row: a category title over a vertical RecyclerView of its exams. The
 * block stores itself as the view's tag so a reused row can get it back, and init rebinds it to a
 * new module.
 */
package cn.com.telnevan.i.view.my_study.exam;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_study.ExamAdapter;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.view.RecycleViewDivider;

public class ExamBlock {
    private TextView categoryName;
    private ExamAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    public ExamBlock(LinearLayout view) {
        categoryName = view.findViewById(R.id.text_view_category_name);
        // init
        mAdapter = new ExamAdapter(view.getContext());
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view_category);
        // A zero view cache and, below, disabled prefetch mean rows exist only for visible
        // positions.
        mRecyclerView.setItemViewCacheSize(0);
        layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(view.getContext(), LinearLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        view.setTag(this);
    }

    /**
     * 绑定试卷列表
     */
    public void init(ExamModule module) {
        categoryName.setText(module.moduleName);
        // Old child rows are detached first. A null exam list clears the adapter so that earlier
        // data does not remain in a reused row.
        layoutManager.removeAllViews();
        if (module.exams != null) {
            mAdapter.setData(module.exams);
        } else {
            mAdapter.clear();
        }
    }
}
