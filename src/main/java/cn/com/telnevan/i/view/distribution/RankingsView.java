/*
 * Binds a list of ranking entries by filling a nested RecyclerView laid out as a single
 * sideways-scrolling row. Each convert call builds a fresh GridLayoutManager and RankingsAdapter,
 * so the fields only hold the ones from the most recent bind.
 */
package cn.com.telnevan.i.view.distribution;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.distribution.RankingsAdapter;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.RecycleWrapperView;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;

import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class RankingsView extends RecycleWrapperView<List<Rankings.RankBean>> {

    private RankingsAdapter mAdapter;
    private RecyclerView recycle_rankings;

    public RankingsView(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<Rankings.RankBean> item) {
        // A null list skips the bind, leaving whatever adapter the nested list already had.
        if(item == null) return;
        recycle_rankings = (RecyclerView) helper.getView(R.id.recycle_rankings);
        // A span count of 1 with HORIZONTAL orientation gives one row of cells that scrolls
        // sideways.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ContextUtil.getContext(),
                1);
        mGridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        recycle_rankings.setLayoutManager(mGridLayoutManager);
        mAdapter = new RankingsAdapter(ContextUtil.getContext());
        recycle_rankings.setAdapter(mAdapter);
        mAdapter.setData(item);
    }
}
