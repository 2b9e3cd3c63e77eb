/*
 * Renders one class row under a trolley product, with its name, its formatted price and an
 * optional checkbox. The layout id comes from the constructor. Click wiring happens only when that
 * layout contains the checkbox, so the same item serves rows with and without selection. The check
 * state is keyed by product id and class id through the callback.
 */
package cn.com.telnevan.i.bean.my_account.trolley;

import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.view.expandable_recyclerview.viewholder.AbstractAdapterItem;

import com.rey.material.widget.CheckBox;

public class TrolleyCourseItem extends AbstractAdapterItem {
    /**
     * Layout chosen by whoever creates the item; it decides whether a checkbox exists.
     */
    private int mRes;
    private TextView mName;
    private TextView mPrice;
    private CheckBox mCheck;

    private Classes mTrolleyCourse;

    private TrolleyCourseItemCallBack mCallBack;

    public TrolleyCourseItem(int res, TrolleyCourseItemCallBack callBack) {
        mRes = res;
        this.mCallBack = callBack;
    }

    @Override
    public int getLayoutResId() {
        return mRes;
    }

    @Override
    public void onBindViews(View root) {
        mName = (TextView) root.findViewById(R.id.text_view_trolley_course);
        mPrice = (TextView) root.findViewById(R.id.text_view_trolley_course_price);
        mCheck = (CheckBox) root.findViewById(R.id.check_box_trolley_course);
        // Without a checkbox the row takes no clicks, and onUpdateViews skips the check state.
        if (mCheck != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap toggles the box by hand and reports it. A direct box click below
                    // has already toggled, so it only reports.
                    mCheck.setChecked(!mCheck.isChecked());
                    mCallBack.setClassesChecked(mTrolleyCourse.getProductId(), mTrolleyCourse.getId(), mCheck.isChecked());
                }
            });
            mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.setClassesChecked(mTrolleyCourse.getProductId(), mTrolleyCourse.getId(), mCheck.isChecked());
                }
            });
        }
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        mTrolleyCourse = (Classes) model;
        mName.setText(mTrolleyCourse.getClassName());
        String priceFormat = BaseApplication.getInstance().getString(R.string.format_price);
        // The price format string comes from resources and receives the class price as its single
        // argument.
        mPrice.setText(String.format(priceFormat, mTrolleyCourse.getPrice()));
        if (mCheck != null) {
            // Restores the stored check state for this product and class pair on each rebind.
            mCheck.setCheckedImmediately(mCallBack.getClassesChecked(mTrolleyCourse.getProductId(), mTrolleyCourse.getId()));
        }
    }

    public interface TrolleyCourseItemCallBack {
        /**
         * 获取课程是否选中
         */
        boolean getClassesChecked(long productId, long classId);

        /**
         * 设置课程选中
         */
        void setClassesChecked(long productId, long classId, boolean isChecked);
    }
}
