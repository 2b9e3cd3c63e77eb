/*
 * Shows one courseware module as a row: a category title above a vertical RecyclerView of that
 * module's coursewares. The constructor wires the list once and stores the block as the view's
 * tag, so code holding the row can get it back with getTag. init is then called for each module to
 * swap the title and the adapter data.
 */
package cn.com.telnevan.i.view.my_study.cws;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_study.CoursewarePlayAdapter;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareModule;
import cn.com.telnevan.i.view.RecycleViewDivider;

/**
 * 课件播放页面课件模块
 */
public class CoursewarePlayBlock {

    private TextView txtCategoryName;
    private CoursewarePlayAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * classId, authSourceType, expireTimestamp and className are only passed to the adapter, so
     * every courseware row in this block shares them.
     */
    public CoursewarePlayBlock(LinearLayout view, String classId,
                               int authSourceType,
                               long expireTimestamp, String className) {
        txtCategoryName = view.findViewById(R.id.text_view_category_name);
        // init
        mAdapter = new CoursewarePlayAdapter(view.getContext(), classId,
                authSourceType,
                expireTimestamp, className);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view_category);
        // No off-screen item cache and, below, no prefetch, so rows are built only for visible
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
     * 初始化课程大纲所属的课件列表
     */
    public void init(CoursewareModule cm) {
        txtCategoryName.setText(cm.moduleName);
        // Detaches the current child rows before new data arrives. A null courseware list clears
        // the adapter so a reused block does not keep the previous module's items.
        layoutManager.removeAllViews();
        if (cm.coursewares != null) {
            mAdapter.setData(cm.coursewares);
        } else {
            mAdapter.clear();
        }
    }
}
