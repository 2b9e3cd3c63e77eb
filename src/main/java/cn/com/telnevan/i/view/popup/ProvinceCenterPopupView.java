/*
 * Centered popup that shows CourseParamItemBean entries in a four-column grid. Taps only move the
 * highlight; the confirm button reports the highlighted item and closes the popup. Selection state
 * lives in the adapter's checkIndex, which is shared by the tap handler and the confirm button.
 * Its listener field uses ProvincePopupView.OnSelectListener, and it uses the same layout and
 * adapter as ProvincePopupView.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.ProvinceAdapter;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class ProvinceCenterPopupView extends CenterPopupView {
    private RecyclerView recyclerView;
    private ProvinceAdapter provinceAdapter;
    private ProvincePopupView.OnSelectListener onSelectListener;

    public ProvinceCenterPopupView(@NonNull Context context, List<CourseParamItemBean> list) {
        super(context);
        provinceAdapter = new ProvinceAdapter(list);
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The old row is refreshed before checkIndex changes and the new row after, so both
            // are redrawn with the new highlight.
            provinceAdapter.notifyItemChanged(provinceAdapter.checkIndex);
            provinceAdapter.checkIndex = position;
            provinceAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(provinceAdapter);
        findViewById(R.id.btn).setOnClickListener(v -> {
            if (onSelectListener != null) {
                // With no tap, this reports the item at the adapter's starting checkIndex.
                onSelectListener.onSelectProvince(provinceAdapter.getItem(provinceAdapter.checkIndex));
            }
            dismiss();
        });
    }

    public void setOnSelectListener(ProvincePopupView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_province;
    }

    /**
     * Both lifecycle hooks only defer to the base popup.
     */
    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Has the same method as ProvincePopupView.OnSelectListener, but setOnSelectListener above
     * accepts only that other interface.
     */
    public interface OnSelectListener {
        public void onSelectProvince(CourseParamItemBean courseParamItemBean);
    }
}
