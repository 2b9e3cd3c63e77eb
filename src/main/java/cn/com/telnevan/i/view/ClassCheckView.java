/*
 * Wraps an inflated layout holding a one-column RecyclerView of class rows, a select-all row with
 * its checkbox, and a title. The adapter holds each row's checked flag. This class keeps the
 * header checkbox in step with those flags. Every path that changes a check ends by calling the
 * OnMyCheckChange listener, when one is set. init must be called with data before any row can be
 * shown or checked.
 */
package cn.com.telnevan.i.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.ClassCheckAdapter;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.DensityUtils;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassCheckView implements OnItemClickListener,ClassCheckAdapter.ClassCheckCallback {
    private RecyclerView recyclerView;
    private ClassCheckAdapter adapter;
    private RelativeLayout relativeLayout;
    private CheckBox checkBox;
    private TextView tv_title;
    private OnMyCheckChange mOnCheckChange;

    public ClassCheckView(LinearLayout view, String title, OnMyCheckChange onCheckChange) {
        mOnCheckChange = onCheckChange;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_class);
        adapter = new ClassCheckAdapter(view.getContext(),this);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_all);

        checkBox = (CheckBox) view.findViewById(R.id.checkbox_all);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        checkBox.setClickable(true);
        checkBox.setEnabled(true);
        // Pushes the header box's current state to every row, then notifies the listener.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setAllCheck(checkBox.isChecked());
                if (mOnCheckChange!=null){
                    mOnCheckChange.onCheckChange();
                }
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedAll();
            }
        });

    }
    /**
     * Toggles both the header box and all rows together. Clicks on the surrounding row use this.
     */
    public void checkedAll(){
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            adapter.setAllCheck(false);
        } else {
            checkBox.setChecked(true);
            adapter.setAllCheck(true);
        }
        if (mOnCheckChange!=null){
            mOnCheckChange.onCheckChange();
        }
    }

    public boolean hasCheckedAll(){
        return checkBox.isChecked();
    }

    public void init(ArrayList<Classes> list) {
        adapter.setData(list);

        // Fixes the list height at 80dp per row, so 3 rows give 240dp and an empty list gives 0. A
        // null list throws here.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(80) * list.size()));
        // Recomputed from the data, so a list that arrives fully checked shows the header box
        // ticked.
        if (adapter.isAllCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
        Classes classes = adapter.getItemData(position);
        // Rows marked required ignore clicks and keep their state.
        if (!classes.required) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
            onChecked(position,cb);
        }
    }


    @Override
    public void onChecked(int position, CheckBox cb) {
        Classes c = adapter.getItemData(position);
        if (adapter.getItemData(position).checked) {
            c.checked = false;
            cb.setChecked(false);
        } else {
            c.checked = true;
            cb.setChecked(true);
        }
        List<Classes> a = adapter.getDatas();
        // Writes back the same object fetched above, at the same index.
        a.set(position, c);

        if (adapter.isAllCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        if (mOnCheckChange != null) {
            mOnCheckChange.onCheckChange();
        }
    }

    public interface OnMyCheckChange {
        void onCheckChange();
    }

    public List<Classes> getCheckData(){
        return adapter.getCheckData();
    }
}
