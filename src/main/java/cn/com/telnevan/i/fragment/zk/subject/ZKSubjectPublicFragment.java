/*
 * Inflates the shared subject-tab layout and keeps its list view, which other code reaches through
 * getRecyclerView. The fragment loads and stores no list data itself.
 */
package cn.com.telnevan.i.fragment.zk.subject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

/**
 * 公共科目 tab of ZKSubjectListFragment (written from its caller): a list the presenter fills.
 */
public class ZKSubjectPublicFragment extends BaseFragment {

    private LoadMoreRecyclerView mRecyclerView;

    public static ZKSubjectPublicFragment newInstance() {
        Bundle args = new Bundle();
        ZKSubjectPublicFragment fragment = new ZKSubjectPublicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_subject_tab, container, false);
        mRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view);
        return view;
    }

    /**
     * Null before onCreateView has inflated the layout, so callers must reach for it only once the
     * view has been created.
     */
    public LoadMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
