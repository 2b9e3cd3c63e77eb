/*
 * Drop-down popup with a partial shadow that lists CourseParamItemBean entries in a four-column
 * grid. Taps move the adapter's checkIndex highlight, and the confirm button reports the
 * highlighted item and dismisses the popup. The adapter is made in the constructor and attached in
 * onCreate. Its OnSelectListener is also the listener type taken by MajorPopupView and
 * ProvinceCenterPopupView.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.ProvinceAdapter;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class ProvincePopupView extends PartShadowPopupView {
    private RecyclerView recyclerView;
    private ProvinceAdapter provinceAdapter;
    private OnSelectListener onSelectListener;

    public ProvincePopupView(@NonNull Context context, List<CourseParamItemBean> list) {
        super(context);
        provinceAdapter = new ProvinceAdapter(list);
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The previous row is refreshed before checkIndex changes and the tapped row after, so
            // the highlight moves without redrawing the whole grid.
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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(provinceAdapter);
        // Confirming is the only way the choice leaves the popup; taps on their own notify no one.
        findViewById(R.id.btn).setOnClickListener(v -> {
            if (onSelectListener != null) {
                // If nothing was tapped, this reports the item at the adapter's starting
                // checkIndex.
                onSelectListener.onSelectProvince(provinceAdapter.getItem(provinceAdapter.checkIndex));
            }
            dismiss();
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_province;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Callback for the confirmed item; the other popups reuse it, so its method name stays
     * onSelectProvince even when the item is a major.
     */
    public interface OnSelectListener {
        public void onSelectProvince(CourseParamItemBean courseParamItemBean);
    }
}
