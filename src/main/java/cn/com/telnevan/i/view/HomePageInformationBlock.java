/*
 * Fills a home page section with a list of news items and reuses the course block's callback
 * interface. The constructor wraps the news adapter in a header-and-footer adapter and adds a
 * LoadMoreView footer labeled to view more, which opens NewInformationListActivity directly.
 * init() sets the title, routes the header's more link to onNewsMore, loads the list and switches
 * the footer to its empty state. Item clicks look the item up in the inner adapter and pass it to
 * onNewsItemClick.
 */
package cn.com.telnevan.i.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.NewInformationListActivity;
import cn.com.telnevan.i.adapter.HomePageInformationAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.listener.OnItemClickListener;

import java.util.List;

public class HomePageInformationBlock implements OnItemClickListener {
    public LinearLayout view;
    private TextView text_view_home_page_course;
    private HomePageInformationAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private HomePageCourseBlock.CourseBlockCallback mCallback;

    public HomePageInformationBlock(LinearLayout view, int view_type,HomePageCourseBlock.CourseBlockCallback t_callback) {
        this.view = view;
        mCallback = t_callback;
        text_view_home_page_course = (TextView) view.findViewById(R.id.text_view_home_page_class);
        mAdapter = new HomePageInformationAdapter(view.getContext(), view_type);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_home_page_class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The RecyclerView shows the wrapper, while clicks still come from the inner adapter
        // through this class's onItemClick.
        HeaderAndFooterWrapperAdapter connect_model_adapter=new HeaderAndFooterWrapperAdapter(mAdapter);
        mRecyclerView.setAdapter(connect_model_adapter);
        mFoot=new LoadMoreView(mRecyclerView.getContext());
        mFoot.setLoadEmptyContent("查看更多");
        // The footer starts the activity itself, while the header's more link goes through the
        // callback, so the two paths can lead to different places.
        mFoot.setOnClickListener(v->{
            Intent intent=new Intent(mRecyclerView.getContext(),NewInformationListActivity.class);
            mRecyclerView.getContext().startActivity(intent);
        });
        connect_model_adapter.setFooterView(mFoot);
    }

    public void init(List<InformationBean.InformationD.InformationData> t_news_list) {
        text_view_home_page_course.setText("热门资讯");
        view.findViewById(R.id.text_view_home_page_class_more).setOnClickListener(v->{
            mCallback.onNewsMore();
        });
        mAdapter.setData(t_news_list);
        // Puts the footer in its empty state, whose text was set to the view-more label in the
        // constructor.
        mFoot.setLoadEmpty();
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        mCallback.onNewsItemClick(mAdapter.getItemData(position));
    }
    LoadMoreView mFoot;
}
