/*
 * Binds the Data entries of a TypeProductsList to cards inflated from item_type_class, handing
 * each entry to TypeClassViewHolder.bindItem. setData only swaps the reference, so the caller has
 * to notify the adapter afterwards for the list to redraw. Taps on a card reach the listener
 * registered with setOnItemClickListener.
 */
package cn.com.telnevan.i.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.products.TypeProductsList;
import cn.com.telnevan.i.holder.TypeClassViewHolder;
import cn.com.telnevan.i.listener.OnItemClickListener;

public class TypeClassAdapter extends RecyclerView.Adapter<TypeClassViewHolder> {

    private TypeProductsList bean;
    private OnItemClickListener mClickListener;

    public void setData(TypeProductsList bean) {
        this.bean = bean;
    }

    @Override
    public TypeClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_class, parent, false);
        return new TypeClassViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TypeClassViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        holder.bindItem(bean.Data.get(position));
        // The entry is also stored as the row's tag, so a click handler can recover it from the
        // view.
        itemView.setTag(bean.Data.get(position));
        itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored; the position passed is the one this
                // row was bound at.
                if (mClickListener != null) {
                    mClickListener.onItemClick(position, itemView, holder);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // A missing bean or Data list counts as an empty list, which keeps onBindViewHolder from
        // being reached with null data.
        return bean != null && bean.Data != null ? bean.Data.size() : 0;
    }
}
