/*
 * One answer-option row: a letter in an AnswerSheetCircleView on the left, with HTML option text
 * filling the rest. Selection and colour calls pass straight to the circle view. The letter is
 * uppercased for display and lowercased when read back.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.view.sheet.AnswerSheetCircleView;

/**
 * 题面显示条目 --- 圆形选项字母 + 选项内容
 */
public class ZKExamQuestionItem extends LinearLayout {

    protected ZKExamTextImageView mContent;
    private AnswerSheetCircleView mCircleView;

    public ZKExamQuestionItem(Context context) {
        super(context);
        // initView is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    protected void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mCircleView = new AnswerSheetCircleView(getContext(), 36, 16, DensityUtils.dp2px(0), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));
        // 点击由整行处理
        mCircleView.setClickable(false);
        addView(mCircleView);
        mContent = new ZKExamTextImageView(getContext());
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mContent.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        // Zero width with weight 1 makes the text take whatever width is left after the circle.
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContent(String content) {
        mContent.setDisplayContent(content);
    }

    public void setCircleViewText(String text) {
        // text must not be null; "a" is shown as "A".
        mCircleView.setText(text.toUpperCase());
    }

    public void selectItem() {
        mCircleView.checked();
    }

    public void unSelectItem() {
        mCircleView.unChecked();
    }

    public void red() {
        mCircleView.red();
    }

    public void green() {
        mCircleView.green();
    }

    public boolean getSelectedStats() {
        return mCircleView.isChecked();
    }

    /**
     * @return 小写的选项字母, 如 "a"
     */
    public String getAnswerOrder() {
        return mCircleView.getText().toString().toLowerCase();
    }
}
