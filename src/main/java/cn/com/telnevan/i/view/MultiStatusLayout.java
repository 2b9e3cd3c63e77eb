/*
 * The content inflated from XML shares the frame with three generated panels, and mViewStatus
 * decides which state shows. The panels are built once, either after inflation or on the first
 * empty-state setter. Every status change runs applyStatus, which sets each child's visibility
 * from mViewStatus.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 多状态布局: 内容 / 加载中 / 空 / 错误. XML 中的子view为内容, 其余状态的视图在代码中创建,
 * 空和错误状态的按钮都回调 setOnRetryClickListener 设置的监听
 */
public class MultiStatusLayout extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Any value other than the four constants leaves all panels gone and the content invisible.
     */
    private int mViewStatus = STATUS_CONTENT;
    private LinearLayout mLoadingView;
    private ProgressBar mProgressBar;
    private LinearLayout mEmptyView;
    private TextView mEmptyText;
    private Button mEmptyButton;
    private LinearLayout mErrorView;
    private OnClickListener mRetryListener;

    public MultiStatusLayout(Context context) {
        this(context, null);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the XML children are attached, so the panels are added after them and
        // draw on top of the content.
        buildStatusViews();
    }

    private void buildStatusViews() {
        // This guard makes building happen only once. The setters call this method too, so they
        // also work when the layout is created in code and onFinishInflate never runs.
        if (mLoadingView != null) {
            return;
        }
        Context context = getContext();
        mLoadingView = newColumn();
        mProgressBar = new ProgressBar(context);
        mLoadingView.addView(mProgressBar);
        mLoadingView.addView(newText("加载中..."));

        mEmptyView = newColumn();
        mEmptyText = newText("暂无数据");
        mEmptyText.setId(R.id.multi_status_layout_text_view_empty);
        mEmptyView.addView(mEmptyText);
        mEmptyButton = newButton("");
        mEmptyButton.setVisibility(GONE);
        mEmptyView.addView(mEmptyButton);

        mErrorView = newColumn();
        mErrorView.addView(newText("加载失败，请检查网络"));
        mErrorView.addView(newButton("重新加载"));

        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
        // Applies the current status at once, hiding the panels that are not in use.
        applyStatus();
    }

    private LinearLayout newColumn() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // A clickable panel consumes taps, so they do not fall through to the content beneath it.
        layout.setClickable(true);
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(10);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private Button newButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the panels
                // are built; with none set, the tap does nothing.
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        return button;
    }

    private void applyStatus() {
        // When the panels are not built yet, building them calls back into this method once the
        // fields are set, so returning here avoids applying the status twice.
        if (mLoadingView == null) {
            buildStatusViews();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child counts as content, and INVISIBLE rather than GONE keeps its size
            // in layout. Children added after a status change keep their own visibility until the
            // next change.
            if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
                child.setVisibility(mViewStatus == STATUS_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
        mLoadingView.setVisibility(mViewStatus == STATUS_LOADING ? VISIBLE : GONE);
        mProgressBar.setVisibility(mViewStatus == STATUS_LOADING ? VISIBLE : GONE);
        mEmptyView.setVisibility(mViewStatus == STATUS_EMPTY ? VISIBLE : GONE);
        mErrorView.setVisibility(mViewStatus == STATUS_ERROR ? VISIBLE : GONE);
    }

    private void setStatus(int status) {
        mViewStatus = status;
        applyStatus();
    }

    public void showContent() {
        setStatus(STATUS_CONTENT);
    }

    public void showLoading() {
        setStatus(STATUS_LOADING);
    }

    public void showEmpty() {
        setStatus(STATUS_EMPTY);
    }

    public void showError() {
        setStatus(STATUS_ERROR);
    }

    /**
     * 结束加载: 正在显示加载中时回到内容, 其他状态不变
     */
    public void stopLoading() {
        if (mViewStatus == STATUS_LOADING) {
            showContent();
        }
    }

    /**
     * @return 0 内容, 1 加载中, 2 空, 3 错误
     */
    public int getViewStatus() {
        return mViewStatus;
    }

    public void setEmptyContent(String content) {
        buildStatusViews();
        mEmptyText.setText(content);
    }

    /**
     * 空状态文字上方的图片
     */
    public void setEmptyImage(int resId) {
        buildStatusViews();
        // Puts the drawable above the text; resId 0 removes it.
        mEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * 空状态按钮的文字, 为空时不显示按钮
     */
    public void setEmptyRetryContent(String content) {
        buildStatusViews();
        mEmptyButton.setText(content);
        // Null or empty text hides the button, so "" gives GONE and "Retry" gives VISIBLE.
        mEmptyButton.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryListener = listener;
    }
}
