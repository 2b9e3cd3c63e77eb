/*
 * Fills one home page section, passed in as a LinearLayout, with a vertical list of trial courses.
 * The constructor finds the title and list views and attaches an adapter whose clicks come back to
 * onItemClick. init() then stores the category, sets the title, binds the more link and loads the
 * course list, hiding the section when the list is null or empty. Both clicks are forwarded to the
 * shared CourseBlockCallback.
 */
package cn.com.telnevan.i.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.HomePageCourseAdapter;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.bean.products.ClassInfo;
import cn.com.telnevan.i.bean.products.GroupProductBean;
import cn.com.telnevan.i.listener.OnItemClickListener;

public class HomePageCourseBlock implements OnItemClickListener {
    public LinearLayout view;
    private TextView text_view_home_page_course;
    private HomePageCourseAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CourseBlockCallback mCallback;
    private GroupProductBean mCourseCategory;

    public HomePageCourseBlock(LinearLayout view, int view_type,CourseBlockCallback t_callback) {
        this.view = view;
        mCallback = t_callback;
        text_view_home_page_course = (TextView) view.findViewById(R.id.text_view_home_page_class);
        mAdapter = new HomePageCourseAdapter(view.getContext(), view_type);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_home_page_class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll by itself and the enclosing page
        // scrolls it as a whole.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Must run before any click, since both the more link and onItemClick read mCourseCategory.
     */
    public void init(GroupProductBean t_course_category) {
        mCourseCategory = t_course_category;
        text_view_home_page_course.setText("免费试听");
        view.findViewById(R.id.text_view_home_page_class_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onMoreClick(mCourseCategory);
            }
        });
        // The adapter gets the list even when it is null or empty; the check below only decides
        // whether the container with id layout is shown.
        mAdapter.setData(t_course_category.tryCourse);
        if(t_course_category.tryCourse!=null&&t_course_category.tryCourse.size()!=0){
            view.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        mCallback.onBlockItemClick(mCourseCategory.tryCourse.get(position));
    }
    /**
     * 首页的4个回调，更多回调，课程回调，资讯回调，资讯更多
     */
    public interface CourseBlockCallback{
        /**
         * Only the course block calls onMoreClick and onBlockItemClick; the information block uses
         * onNewsItemClick and onNewsMore.
         */
        void onMoreClick(GroupProductBean t_course_category);
        void onBlockItemClick(ClassInfo t_class_info);
        void onNewsItemClick(InformationBean.InformationD.InformationData t_news_data);
        void onNewsMore();
    }
}
