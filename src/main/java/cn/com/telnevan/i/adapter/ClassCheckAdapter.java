/*
 * Binds a list of Classes into rows with a checkbox and tracks which rows are selected, with
 * required classes locked on. A click does not change the data here. convert passes the tapped
 * position and checkbox to the ClassCheckCallback, and that callback is expected to update the
 * item's checked flag. setAllCheck, isAllCheck and getCheckData read or write the checked and
 * required flags on the adapter's own items. They count a required item as checked whether or not
 * its flag is set yet.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.products.Classes;

import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class ClassCheckAdapter extends CommonAdapter<Classes> {

    /**
     * Called from each optional row's click listener with that row's current position and its
     * checkbox.
     */
    private ClassCheckCallback mCallback;

    public ClassCheckAdapter(Context context, ClassCheckCallback callback) {
        super(context, R.layout.item_class_check);
        mCallback = callback;

    }

    @Override
    protected void convert(BaseViewHolder holder, final Classes item, final int position) {
        holder.setText(R.id.tv_title, item.getClassName())
                .setText(R.id.tv_price, item.getPriceName())
                .setText(R.id.tv_code, item.getCode())
                .setText(R.id.tv_f, item.credit+"");
        // A credit of 0 hides both the credit value and its label view. Any other value shows them
        // again, which matters because rows are reused.
        if (item.credit == 0) {
            holder.setVisible(R.id.tv_f,View.GONE);
            holder.setVisible(R.id.tv_f_t,View.GONE);
        } else {
            holder.setVisible(R.id.tv_f,View.VISIBLE);
            holder.setVisible(R.id.tv_f_t,View.VISIBLE);
        }
        CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
        cb.setClickable(true);
        cb.setEnabled(true);
        // The position is stored as the tag on every bind because the view is reused across rows.
        // The listener reads the tag back, so the callback gets the row now shown.
        cb.setTag(position);

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onChecked((Integer) v.getTag(), (CheckBox) v);
            }
        });
        // Required rows are forced checked and disabled, and the listener set just above is
        // removed, so a tap does nothing. The item's flag is set too, so the check below keeps the
        // box on.
        if (item.required) {
            item.checked = true;
            cb.setChecked(true);
            cb.setEnabled(false);
            cb.setOnClickListener(null);
        } else {
            cb.setEnabled(true);
        }
        if (item.checked) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    public interface ClassCheckCallback {
        void onChecked(int position, CheckBox checkBox);
    }

    /**
     * Sets every item to the same state and rebinds through setData; required items stay checked
     * even when isCheck is false.
     */
    public void setAllCheck(boolean isCheck) {
        List<Classes> list = getDatas();
        ArrayList<Classes> newlist = new ArrayList<>();
        for (Classes classe : list) {
            // The same Classes objects are changed in place; the new list only carries them to
            // setData.
            classe.checked = isCheck || classe.required;
            newlist.add(classe);
        }
        setData(newlist);
    }

    public boolean isAllCheck() {
        for (Classes classe : getDatas()) {
            // Returns true for an empty list, and ignores required items even if their flag is
            // still false.
            if (!classe.checked && !classe.required) {
                return false;
            }
        }
        return true;
    }

    public List<Classes> getCheckData() {
        List<Classes> list = new ArrayList<>();
        for (Classes classe : getDatas()) {
            // Keeps list order and returns an empty list when nothing is checked or required.
            if (classe.checked || classe.required) {
                list.add(classe);
            }
        }
        return list;
    }
}
