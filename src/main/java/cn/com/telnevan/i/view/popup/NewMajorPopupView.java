/*
 * Drop-down popup listing CourseParamItemBean entries in a vertical RecyclerView, where a single
 * tap both selects and confirms. The adapter is built in the constructor, before the layout
 * exists, and attached in onCreate. The click handler moves the adapter's checkIndex highlight,
 * reports the item and closes the popup after a short delay.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.NewMajorAdapter;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class NewMajorPopupView extends PartShadowPopupView {
    private RecyclerView recyclerView;
    private NewMajorAdapter newMajorAdapter;
    List<CourseParamItemBean> list;
    private OnSelectListener onSelectListener;

    public NewMajorPopupView(@NonNull Context context, List<CourseParamItemBean> list) {
        super(context);
        this.newMajorAdapter = new NewMajorAdapter(list);
        newMajorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The old row is refreshed, then checkIndex changes, then the new row is refreshed, so
            // both rows are redrawn against the new index.
            newMajorAdapter.notifyItemChanged(newMajorAdapter.checkIndex);
            newMajorAdapter.checkIndex = position;
            newMajorAdapter.notifyItemChanged(position);
            if (onSelectListener != null) {
                // The item is read through the updated checkIndex, which equals the tapped
                // position.
                onSelectListener.onSelect(newMajorAdapter.getItem(newMajorAdapter.checkIndex));
            }
            // Waiting 400 ms before dismissing leaves the new highlight visible briefly before the
            // popup closes.
            delayDismiss(400);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_new_major;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(newMajorAdapter);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        public void onSelect(CourseParamItemBean courseParamItemBean);
    }
}
