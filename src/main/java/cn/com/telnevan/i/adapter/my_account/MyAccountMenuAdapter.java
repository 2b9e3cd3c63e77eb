/*
 * Shows account menu entries, each a tuple of label a and icon resources b and b1. Once
 * notifyInvalidStatus(true) is called, rows switch to a greyed, non-clickable look.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.ThreeTuple;
import cn.com.telnevan.i.utils.ScreenUtils;

public class MyAccountMenuAdapter extends CommonAdapter<ThreeTuple<String, Integer, Class>> {

    private boolean mInvalid = false;

    public MyAccountMenuAdapter(Context context) {
        // The layout, -1 and a quarter of the screen width are passed to the base constructor.
        super(context, R.layout.layout_account_menu_item, -1, ScreenUtils.getScreenWidth(context) / 4);
    }

    @Override
    protected void convert(BaseViewHolder holder, ThreeTuple<String, Integer, Class> tuple, int position) {

        holder.setText(R.id.text_view_menu_name, tuple.a);
        // In the invalid state the b1 icon and light gray text are used; otherwise b and primary
        // text are used. An icon id of zero or less leaves whatever image the reused view already
        // shows.
        if (mInvalid) {
            if (tuple.b1 > 0) {
                holder.setImageResource(R.id.image_icon_menu, tuple.b1);
            }

            ((TextView) holder.getView(R.id.text_view_menu_name)).setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }else {
            if (tuple.b > 0) {
                holder.setImageResource(R.id.image_icon_menu, tuple.b);
            }
            ((TextView) holder.getView(R.id.text_view_menu_name)).setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
        }

    }


    /**
     * Only stores the flag and, when invalid, removes the item click listener. Rows take the new
     * look on their next bind, and passing false does not restore a listener.
     */
    public void notifyInvalidStatus(boolean invalid) {
        mInvalid = invalid;
        if (invalid) {
            setOnItemClickListener(null);
        }
    }
}
