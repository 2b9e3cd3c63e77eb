/*
 * Fills an order section inside an inflated layout. It shows a one-column list of items, each with
 * a name and a price, and three optional header texts above a divider line. The constructor wires
 * the list and sets the header texts, then init supplies the items.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.creadt_order.orderItems.OrderItems;

import java.util.List;

public class CreateOrder_Class {
    private RecyclerView recyclerView;
    private CreateAdapter adapter;
    private View view_line;

    public CreateOrder_Class(LinearLayout view, String type, String d, String dd, boolean showLine) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_class);
        adapter = new CreateAdapter(view.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        view_line = view.findViewById(R.id.view_line);

        // The three header views are hidden only when all three strings are empty. If any one has
        // text, all three are set, including empty ones.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(d) && TextUtils.isEmpty(dd)) {
            view.findViewById(R.id.tv_cx_type).setVisibility(View.GONE);
            view.findViewById(R.id.tv_cx_d).setVisibility(View.GONE);
            view.findViewById(R.id.tv_cx_dd).setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }else {
            ((TextView)view.findViewById(R.id.tv_cx_type)).setText(type);
            ((TextView)view.findViewById(R.id.tv_cx_d)).setText(d);
            ((TextView)view.findViewById(R.id.tv_cx_dd)).setText(dd);
        }

        // Runs last, so showLine decides the divider's visibility in every case. It can show the
        // line even when the branch above hid it.
        if (showLine){
            view_line.setVisibility(View.VISIBLE);
        }else {
            view_line.setVisibility(View.GONE);
        }
    }

    public void init(List<OrderItems> orderItems) {
        adapter.setData(orderItems);
    }

    /**
     * Binds each item's name and price-name text into a row of item_create_order.
     */
    public class CreateAdapter extends CommonAdapter<OrderItems> {
        public CreateAdapter(Context context) {
            super(context, R.layout.item_create_order);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderItems item, int position) {
            holder.setText(R.id.tv_name, item.itemName)
                    .setText(R.id.tv_money, item.itemPriceName);
        }
    }
}
