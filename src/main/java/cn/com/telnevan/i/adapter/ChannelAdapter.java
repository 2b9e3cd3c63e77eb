/*
 * Backs a RecyclerView that edits channel lists, working directly on the two lists passed in, so
 * moves change the caller's lists. Each row's type is derived from its position alone. Clicks and
 * long presses change the lists and rebind, and the ItemTouchHelper calls onItemMove while one's
 * own row is dragged.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.ChannelEntity;

import java.util.List;

/**
 * Stands in for the missing channel adapter, written from ChannelEditView's calls. Rows: header
 * (type 0), the user's channels (1), header (2), the other channels (3). A long press on one's own
 * channel starts editing and drags it; while editing a tap moves it to the others; a tap on another
 * channel adds it to one's own; editFinish ends editing. index marks the current channel.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position in mMyItems of the highlighted channel; it is only read when binding.
     */
    public int index;
    private Context mContext;
    private ItemTouchHelper mHelper;
    private List<ChannelEntity> mMyItems;
    private List<ChannelEntity> mOtherItems;
    private boolean isEditMode;
    private OnMyChannelItemClickListener mListener;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<ChannelEntity> myItems, List<ChannelEntity> otherItems) {
        mContext = context;
        mHelper = helper;
        mMyItems = myItems;
        mOtherItems = otherItems;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 own and 5 other channels: position 0 is a header, 1 to 3 are own channels, 4 is a
        // header and 5 to 9 are others, for a count of 10.
        if (position == 0) return 0;
        if (position <= mMyItems.size()) return 1;
        if (position == mMyItems.size() + 1) return 2;
        return 3;
    }

    @Override
    public int getItemCount() {
        return mMyItems.size() + mOtherItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 || viewType == 2 ? R.layout.item_channel_header : R.layout.item_channel;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.tv_channel);
        int type = getItemViewType(position);
        if (type == 0 || type == 2) {
            textView.setText(type == 0 ? R.string.channel_mine : R.string.channel_other);
            return;
        }
        final boolean mine = type == 1;
        // Own rows sit one after the first header, and other rows after both headers and the own
        // rows; with 3 own channels, position 5 maps to other item 0.
        textView.setText((mine ? mMyItems.get(position - 1) : mOtherItems.get(position - mMyItems.size() - 2)).name);
        textView.setTextColor(ContextCompat.getColor(mContext, mine && position - 1 == index ? R.color.primary : R.color.primary_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because moves shift rows after binding.
                int pos = holder.getAdapterPosition();
                if (!mine) {
                    // An added channel goes to the end of one's own list, and a removed one goes
                    // to the front of the others; a full rebind follows because both row ranges
                    // shift.
                    mMyItems.add(mOtherItems.remove(pos - mMyItems.size() - 2));
                } else if (isEditMode) {
                    mOtherItems.add(0, mMyItems.remove(pos - 1));
                } else {
                    // Outside edit mode, a tap on one's own channel only reports its index in
                    // mMyItems.
                    if (mListener != null) mListener.onItemClick(v, pos - 1);
                    return;
                }
                notifyDataSetChanged();
            }
        });
        // Only own rows respond to a long press, which switches to edit mode and starts the drag.
        holder.itemView.setOnLongClickListener(!mine ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isEditMode = true;
                mHelper.startDrag(holder);
                return true;
            }
        });
    }

    /** Called by ItemDragHelperCallback while a channel of one's own is dragged. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions, converted by subtracting the header row, and both
        // must lie in the own range.
        mMyItems.add(toPosition - 1, mMyItems.remove(fromPosition - 1));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void editFinish(RecyclerView recyclerView) {
        isEditMode = false;
        notifyDataSetChanged();
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        mListener = listener;
    }

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }
}
