package cn.com.telnevan.i.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;

/**
 * 一个纵向列表, 显示调用方传入并自行填充数据的 adapter(例如老师、评价)
 */
public class RecyclerViewFragment extends BaseFragment {

    private RecyclerView.Adapter adapter;

    public static RecyclerViewFragment newInstance(RecyclerView.Adapter adapter) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        fragment.adapter = adapter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
