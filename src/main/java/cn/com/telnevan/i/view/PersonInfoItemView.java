/*
 * The row is a title, a borderless single-line EditText and a ">" arrow laid out horizontally.
 * updateState recomputes focus, cursor and arrow whenever the editing flag, the picker or the edit
 * listener changes. The row's own click listener then shows the picker, calls the edit listener or
 * does nothing. Taps on the text field are forwarded to the row, so both ways of tapping behave
 * the same.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.listener.OnPickerListener;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.view.piker.PickerDialog;

/**
 * 个人信息的一行: 左边标题(属性 personInfoTitle), 右边内容.
 * 可编辑时: 设了选择框则点击弹出选择框, 设了 setEditPhone 则点击回调, 否则内容可直接输入
 */
public class PersonInfoItemView extends LinearLayout {

    private TextView mTitle;
    private EditText mContent;
    private TextView mArrow;
    private boolean mEditEnable = false;
    private PickerDialog mPickerDialog;
    private FragmentManager mFragmentManager;
    private OnClickListener mEditClickListener;

    public PersonInfoItemView(Context context) {
        this(context, null);
    }

    public PersonInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtils.dp2px(50));
        int padding = DensityUtils.dp2px(15);
        setPadding(padding, 0, padding, 0);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mContent = new EditText(context);
        mContent.setBackground(null);
        mContent.setSingleLine(true);
        mContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mContent.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        // Zero width with weight 1 lets the value take all the space between the title and the
        // arrow.
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mArrow = new TextView(context);
        mArrow.setText(">");
        mArrow.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        mArrow.setPadding(DensityUtils.dp2px(8), 0, 0, 0);
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // attrs is null when the row is built in code, which leaves the title empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonInfoItemView);
            mTitle.setText(a.getString(R.styleable.PersonInfoItemView_personInfoTitle));
            a.recycle();
        }

        mContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is not typeable it is clickable instead, and this hands its tap
                // to the row listener below.
                performClick();
            }
        });
        // setOnClickListener is not overridden, so a listener set from outside replaces this one.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEditEnable) {
                    return;
                }
                // The picker wins when both it and a FragmentManager are set; a picker without a
                // manager falls through to the edit listener. isAdded stops a quick second tap
                // from showing the dialog twice.
                if (mPickerDialog != null && mFragmentManager != null) {
                    if (!mPickerDialog.isAdded()) {
                        mPickerDialog.show(mFragmentManager, null);
                    }
                } else if (mEditClickListener != null) {
                    // The listener receives the whole row, not the text field.
                    mEditClickListener.onClick(PersonInfoItemView.this);
                }
            }
        });
        updateState();
    }

    public String getContent() {
        return mContent.getText().toString();
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setEditEnable(boolean enable) {
        mEditEnable = enable;
        updateState();
    }

    /**
     * 编辑时点击弹出选择框, 选中的值由调用方在回调中 setContent
     */
    public void setPickerDialog(PickerDialog pickerDialog, FragmentManager fragmentManager) {
        mPickerDialog = pickerDialog;
        mFragmentManager = fragmentManager;
        updateState();
    }

    /**
     * 编辑时点击执行的操作(如修改手机号)
     */
    public void setEditPhone(OnClickListener listener) {
        mEditClickListener = listener;
        updateState();
    }

    private void updateState() {
        // A picker counts here even without a FragmentManager. With editing on and no picker or
        // listener, the field is typeable and the arrow hidden. With editing on and a listener,
        // the arrow shows and typing is blocked. With editing off, typing is always blocked and
        // the arrow hidden.
        boolean byClick = mPickerDialog != null || mEditClickListener != null;
        boolean typing = mEditEnable && !byClick;
        mContent.setFocusable(typing);
        mContent.setFocusableInTouchMode(typing);
        mContent.setCursorVisible(typing);
        mContent.setClickable(!typing);
        if (!typing) {
            // Drops any focus left over from a typing mode.
            mContent.clearFocus();
        }
        // INVISIBLE keeps the arrow's width, so values line up across rows.
        mArrow.setVisibility(mEditEnable && byClick ? VISIBLE : INVISIBLE);
    }
}
