/*
 * Holds one RecyclerView row and looks up its child views by id, caching each lookup so repeated
 * binds of a recycled row avoid walking the view tree again. Each setter fetches the view, applies
 * one change and returns the holder, so a bind can chain several calls.
 */
package cn.com.telnevan.i.adapter.recycle;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通用ViewHolder, 缓存 findViewById 的结果, set 方法可链式调用
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the found view, one map per holder, since the same ids repeat across rows.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // False hides with GONE, so the view gives up its space rather than leaving a gap.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 网络图片: Fresco 控件直接设置 uri, 普通 ImageView 用 Glide 加载
     */
    public BaseViewHolder setImage(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        } else if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(url).into((ImageView) view);
        }
        // Views that are neither a SimpleDraweeView nor an ImageView are left unchanged.
        return this;
    }
}
