/*
 * Drop-down popup with a partial shadow that shows CourseParamItemBean titles as single-select
 * tags in a flow layout. Tapping a tag records it as the current choice, and the confirm button or
 * the down arrow passes that choice to the listener and closes the popup. The listener type comes
 * from ProvincePopupView, so its onSelectProvince receives the chosen major. setCheckIndex may be
 * called before the views exist, in which case it only stores the index that initView later
 * preselects.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MajorPopupView extends PartShadowPopupView {
    private TagFlowLayout flowLayout;
    private ProvincePopupView.OnSelectListener onSelectListener;
    private TagAdapter tagAdapter;
    /**
     * Index of the tag to preselect; starts at the first tag and follows each selection.
     */
    private int checkIndex = 0;
    List<CourseParamItemBean> list;
    /**
     * Set only in onSelected; until a tag's onSelected has run it is null, and both buttons then
     * pass null to the listener.
     */
    CourseParamItemBean courseParamItemBean;

    public MajorPopupView(@NonNull Context context, List<CourseParamItemBean> list) {
        super(context);
        this.list = list;
    }

    public void setOnSelectListener(ProvincePopupView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void setCheckIndex(int position){
        this.checkIndex = position;
        // Before onCreate the adapter is still null, so the index is only stored here and applied
        // by initView.
        if (tagAdapter != null)
            tagAdapter.setSelectedList(checkIndex);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_major;
    }

    private void initView() {
        flowLayout = findViewById(R.id.flowLayout);

        findViewById(R.id.btn).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onSelectProvince(courseParamItemBean);
            }
            dismiss();
        });

        // The down arrow behaves exactly like the confirm button: report the current choice, then
        // close.
        findViewById(R.id.iv_down).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onSelectProvince(courseParamItemBean);
            }
            dismiss();
        });

        // One selectable tag at a time makes the flow layout act like a radio group.
        flowLayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<CourseParamItemBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, CourseParamItemBean o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_type_tag, flowLayout, false);
                tv.setText(o.Title);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                // The bean is read back from the adapter and stamped with its position in
                // selectIndex, so the object handed to the listener carries where it was chosen.
                courseParamItemBean = (CourseParamItemBean) tagAdapter.getItem(position);
                courseParamItemBean.selectIndex = position;
                checkIndex = position;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView) view).setTextColor(getResources().getColor(R.color.FF515A6E));
            }
        };

        // The preselection is set on the adapter before the adapter is attached to the layout.
        tagAdapter.setSelectedList(checkIndex);
        flowLayout.setAdapter(tagAdapter);

    }
}
