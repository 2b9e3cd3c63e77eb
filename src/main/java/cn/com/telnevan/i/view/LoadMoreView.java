/*
 * Footer view for a RecyclerView list, with three states: loading, all loaded, and empty. The
 * empty state shows an optional image and hint text. Each state setter sets the visibility of the
 * image, spinner and text all together, so switching from any state leaves nothing from the
 * previous one showing.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 列表尾部: 加载更多 / 加载完成 / 空(显示 setLoadEmptyContent 设置的提示)
 */
public class LoadMoreView extends LinearLayout {

    /**
     * The values returned by getLoadType.
     */
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_LOAD_MORE = 0;
    public static final int TYPE_LOAD_END = 1;

    private int mLoadType = TYPE_EMPTY;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private ImageView mEmptyImage;
    private String mEmptyContent = "";

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams, so the view can serve as a list item at full width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Hidden until setEmptyImage gives it a drawable.
        mEmptyImage = new ImageView(context);
        mEmptyImage.setVisibility(GONE);
        addView(mEmptyImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The spinner and the text sit on one centred row, with 8dp between them.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        int size = DensityUtils.dp2px(20);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = DensityUtils.dp2px(8);
        row.addView(mProgressBar, barParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        row.addView(mTextView);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts empty; with no hint and no image yet, only the padding is visible.
        setLoadEmpty();
    }

    /**
     * 还有下一页, 显示加载中
     */
    public void setLoadMore() {
        mLoadType = TYPE_LOAD_MORE;
        mEmptyImage.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setVisibility(VISIBLE);
        mTextView.setText("正在加载...");
    }

    /**
     * 已加载全部
     */
    public void setLoadEnd() {
        mLoadType = TYPE_LOAD_END;
        mEmptyImage.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        mTextView.setText("没有更多了");
    }

    /**
     * 重置为默认状态, 显示空提示(若有)
     */
    public void setLoadEmpty() {
        mLoadType = TYPE_EMPTY;
        mProgressBar.setVisibility(GONE);
        // The image appears only when a drawable has been set.
        mEmptyImage.setVisibility(mEmptyImage.getDrawable() == null ? GONE : VISIBLE);
        mTextView.setText(mEmptyContent);
        // An empty hint hides the text entirely instead of leaving a blank line.
        mTextView.setVisibility(TextUtils.isEmpty(mEmptyContent) ? GONE : VISIBLE);
    }

    public void setLoadEmptyContent(String content) {
        mEmptyContent = content == null ? "" : content;
        // Refreshes only while in the empty state, so a new hint does not replace the loading
        // text; it is stored and shows on the next setLoadEmpty.
        if (mLoadType == TYPE_EMPTY) {
            setLoadEmpty();
        }
    }

    public void setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
        // Same rule as the hint: the image shows at once only when the view is in the empty state;
        // otherwise setLoadEmpty shows it later.
        if (mLoadType == TYPE_EMPTY) {
            mEmptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return -1 默认(空), 0 加载更多, 1 加载完成
     */
    public int getLoadType() {
        return mLoadType;
    }
}
