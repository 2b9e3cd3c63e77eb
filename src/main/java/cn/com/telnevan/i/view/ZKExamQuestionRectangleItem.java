/*
 * An answer-option row for an exam question, with a rectangle label on the left and text or image
 * content beside it in a horizontal line. Selection, red and green marking, and the selected-state
 * query all go to the rectangle view. The label is shown in uppercase and read back in lowercase
 * by getAnswerOrder.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.view.sheet.AnswerSheetRectangleView;

/**
 * 题面显示条目 --- 矩形条目
 */

public class ZKExamQuestionRectangleItem extends ZKExamQuestionItem {

    public ZKExamQuestionRectangleItem(Context context) {
        super(context);
    }

    private AnswerSheetRectangleView mRectangleView;

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mRectangleView = new AnswerSheetRectangleView(getContext(),45,18, DensityUtils.dp2px(0), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));
        // The rectangle is not clickable, so taps are left to the row itself.
        mRectangleView.setClickable(false);
        addView(mRectangleView);
        mContent = new ZKExamTextImageView(getContext());
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mContent.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        addView(mContent);
    }

    @Override
    public void setContent(String content) {
       // Removes only exact lowercase paragraph tags, and any other markup is passed on unchanged.
       // content must be non-null.
       String s = content.replace("<p>", "").replace("</p>","");
        mContent.setDisplayContent(s);
    }


    @Override
    public void setCircleViewText(String text) {
        // The label is shown in uppercase. getAnswerOrder lowercases it again, so "a" round-trips
        // as "a".
        mRectangleView.setText(text.toUpperCase());
    }

    @Override
    public void selectItem() {
        mRectangleView.checked();
    }

    @Override
    public void unSelectItem() {
        mRectangleView.unChecked();
    }


    @Override
    public void red() {
        mRectangleView.red();
    }

    @Override
    public void green() {
        mRectangleView.green();
    }

    @Override
    public boolean getSelectedStats() {
        return mRectangleView.isChecked();
    }

    @Override
    public String getAnswerOrder() {
        // A label shown as "B" is returned as "b".
        return mRectangleView.getText().toString().toLowerCase();
    }
}
