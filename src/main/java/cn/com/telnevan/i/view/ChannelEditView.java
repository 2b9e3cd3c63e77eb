/*
 * Builds a four-column channel editor grid from an inflated layout and keeps the two channel lists
 * that the adapter edits. init() wires the grid, a drag helper and the adapter to mItems and
 * mOtherItems, and tapping one of the user's channels posts an InformationChannelSelectedEvent
 * through RxBus. setData() loads both lists and the current index, and editFinish() hands control
 * back to the adapter and reports where the remembered channel ended up.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.ChannelAdapter;
import cn.com.telnevan.i.bean.ChannelEntity;
import cn.com.telnevan.i.callback.ItemDragHelperCallback;
import cn.com.telnevan.i.event.InformationChannelSelectedEvent;
import cn.com.telnevan.i.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ChannelEditView {

    private Context mContext;
    public View view;
    private RecyclerView mRecy;
    private ChannelAdapter adapter;
    /**
     * Holds the channel that was current when setData ran, so its position can be found again
     * after items are dragged or moved.
     */
    public ChannelEntity temp_entity =null;
    private List<ChannelEntity> mItems = new ArrayList<ChannelEntity>();
    private List<ChannelEntity> mOtherItems = new ArrayList<ChannelEntity>();

    public ChannelEditView(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.channel_edit_layout, null);
        mRecy = (RecyclerView) view.findViewById(R.id.recy);
        init();
    }

    /**
     * The lists are cleared and refilled in place rather than replaced, because these same list
     * objects were given to the adapter in init(). List.get throws if t_current_index is out of
     * range for t_mItems.
     */
    public void setData(List<ChannelEntity> t_mItems,List<ChannelEntity> t_mOtherItems,int t_current_index){
        temp_entity =t_mItems.get(t_current_index);
        mItems.clear();
        mOtherItems.clear();
        mItems.addAll(t_mItems);
        mOtherItems.addAll(t_mOtherItems);
        adapter.index=t_current_index;
        adapter.notifyDataSetChanged();
    }

    private void init(){
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRecy.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The helper is attached to the RecyclerView and also passed to the adapter, so the
        // adapter and the drag callback act on the same grid.
        final  ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);
        adapter = new ChannelAdapter(mContext,helper,mItems,mOtherItems);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // channel items take one cell, other rows span the full width
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });
        mRecy.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A negative position is clamped to 0, so the event always carries the first
                // channel rather than an invalid index.
                if(position<0)
                    position=0;
                RxBus.getDefault().post(new InformationChannelSelectedEvent(position));
            }
        });
    }

    /**
     * Must follow setData; indexOf returns -1 if the remembered channel is no longer in mItems,
     * for example after it was moved to the other list.
     */
    public int editFinish(){
          adapter.editFinish(mRecy);
        return mItems.indexOf(temp_entity);
    }

    public List<ChannelEntity> getmItems(){
        return mItems;
    }

    public List<ChannelEntity> getmOtherItems(){
        return mOtherItems;
    }

}
