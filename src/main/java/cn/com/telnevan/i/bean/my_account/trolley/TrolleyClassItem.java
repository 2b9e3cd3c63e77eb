/*
 * Renders one product row of the trolley's expandable list. The row shows the product name and a
 * total price summed from its child classes. It then shows either a class count with an expand
 * arrow or, for a single child of target type "1", a taller row without them. The check state is
 * read from and reported back to the callback by product id, so the host owns the selection. In
 * edit mode a tap anywhere on the row toggles the checkbox; otherwise tapping the name offers to
 * open the course page.
 */
package cn.com.telnevan.i.bean.my_account.trolley;

import android.animation.ObjectAnimator;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.view.expandable_recyclerview.viewholder.AbstractExpandableAdapterItem;

import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;

public class TrolleyClassItem extends AbstractExpandableAdapterItem {
    private TextView mClassName;
    private TextView mPrice;
    private TextView mClassInfo;
    private ImageView mArrow;
    private CheckBox mCheckBox;
    private Product mTrolleyClass;
    private TrolleyClassItemCallback mCallback;

    /**
     * Rotates the arrow over 300 ms: from 180 to 0 degrees when expanding, from 0 to 180
     * otherwise. This ends at the same fixed angles that onUpdateViews sets.
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        ObjectAnimator objectAnimator;
        if (expanded) {
            objectAnimator = ObjectAnimator.ofFloat(mArrow, View.ROTATION, 180f, 0f);
            objectAnimator.setDuration(300);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mArrow, View.ROTATION, 0f, 180f);
            objectAnimator.setDuration(300);
        }
        objectAnimator.start();
    }

    /**
     * The callback must be non-null, because every click handler and every update reads it.
     */
    public TrolleyClassItem(@NonNull TrolleyClassItemCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_trolley_class_item;
    }


    @Override
    public void onBindViews(View root) {
        mClassName = (TextView) root.findViewById(R.id.text_view_trolley_class);
        mPrice = (TextView) root.findViewById(R.id.text_view_class_price);
        mClassInfo = (TextView) root.findViewById(R.id.text_view_class_info);
        mArrow = (ImageView) root.findViewById(R.id.image_expandable);
        mCheckBox = (CheckBox) root.findViewById(R.id.check_box_trolley);
        // The arrow toggles expansion through the base item.
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doExpandOrUnexpand();
            }
        });
        // Edit mode is read once at bind time, so a later mode change does not swap the listeners
        // chosen here.
        if (mCallback.isEdit()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap does not reach the checkbox, so the box is flipped by hand before
                    // its new state is reported for the product.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                    mCallback.calculatePriceCount(mTrolleyClass.getId(), mCheckBox.isChecked());

                }
            });
        } else {
            mClassName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets null for its other texts, and only the confirm action opens
                    // the course page.
                    DialogUtils.showDialog(mCallback.getActivity().getSupportFragmentManager(), null, "是否查看具体课程信息？", null, null, new DialogUtils.DialogListener() {
                        @Override
                        public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                            Intent intent = new Intent(mCallback.getActivity(), CoursePresentationActivity.class);
                            // The numeric product id is sent as a string extra; for example, 42
                            // becomes "42".
                            intent.putExtra("EXTRA_CLASS_ID", mTrolleyClass.getId() + "");
                            mCallback.getActivity().startActivity(intent);
                        }

                        @Override
                        public void onNegativeActionClicked() {

                        }
                    });
                }
            });
        }
        // A direct checkbox click has already toggled the box, so only the new state is reported.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.calculatePriceCount(mTrolleyClass.getId(), mCheckBox.isChecked());
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        mTrolleyClass = (Product) model;
        // Sums the child class prices; for example, children priced 99.5 and 20 give 119.5 before
        // the yen sign and formatting. With no children the price is 0.
        float price = 0f;
        for (Classes classes : mTrolleyClass.getChildItemList()) {
            price += classes.getPrice();
        }
        mPrice.setText("\u00A5" + MathUtils.formatCommaAnd2Point(price));
        mClassName.setText(mTrolleyClass.getName());
        // Only a product whose single child has target type "1" gets the 70dp layout without arrow
        // or count. Any other product, including one with no children, gets 40dp rows and the
        // "contains N courses" text.
        if (!mTrolleyClass.getChildItemList().isEmpty() && mTrolleyClass.getChildItemList().size() == 1 && "1".equals(mTrolleyClass.getChildItemList().get(0).getTargetType())) {
            mArrow.setVisibility(View.GONE);
            mClassInfo.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = mClassName.getLayoutParams();
            lp.height = DensityUtils.dp2px(70f);
            mClassName.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = mPrice.getLayoutParams();
            lp1.height = DensityUtils.dp2px(70f);
            mPrice.setLayoutParams(lp1);
        } else {
            // Heights and visibility are set in both branches because a reused row may still carry
            // the other layout.
            ViewGroup.LayoutParams lp = mClassName.getLayoutParams();
            lp.height = DensityUtils.dp2px(40f);
            mClassName.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = mPrice.getLayoutParams();
            lp1.height = DensityUtils.dp2px(40f);
            mPrice.setLayoutParams(lp1);
            mArrow.setVisibility(View.VISIBLE);
            mClassInfo.setVisibility(View.VISIBLE);
            mClassInfo.setText("包含" + mTrolleyClass.getChildItemList().size() + "门课程");
        }
        // Sets the angle without animation so that a rebound row matches its current expansion
        // state.
        if (mTrolleyClass.isExpanded()) {
            mArrow.setRotation(0f);
        } else {
            mArrow.setRotation(180f);
        }
        // Restores the check state the callback keeps for this product id, since the view may have
        // shown another product before.
        mCheckBox.setCheckedImmediately(mCallback.getProductChecked(mTrolleyClass.getId()));
    }

    /**
     * Lets the host keep selection per product id, report edit mode, supply the activity for
     * dialogs and navigation, and recalculate totals when a product is checked.
     */
    public interface TrolleyClassItemCallback {
        boolean getProductChecked(long productId);

        boolean isEdit();

        BaseActivity getActivity();

        void calculatePriceCount(long productId, boolean isCheck);
    }
}
