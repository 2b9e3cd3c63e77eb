package cn.com.telnevan.i.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.adapter.ChannelAdapter;

/**
 * Stands in for the missing drag callback of ChannelEditView: a channel of the user's own group
 * (view type 1) is dragged within that group. The adapter starts the drag on a long press.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only channels of the user's own group (type 1) move; other rows get no flags and cannot
        // be dragged.
        if (viewHolder.getItemViewType() != 1) return 0;
        // All four directions for a grid; swipe flags are 0, so no swipe starts.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refuses a drop on a row of another type, which keeps channels inside their group.
        if (target.getItemViewType() != viewHolder.getItemViewType()) return false;
        ((ChannelAdapter) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False because the adapter starts the drag itself on a long press.
        return false;
    }
}
