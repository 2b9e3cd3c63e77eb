/*
 * Builds grids of numbered circles, one grid per list of questions, inside a parent layout
 * supplied by the caller, along with titles and dividers between the grids. Subclasses decide
 * three things by overriding hooks: the label number (transitionPos), the answered state
 * (hasQuestionAnswer) and what a tap does (selectQuestion). buildAnswerSheet and buildResultSheet
 * each pass their own style callback and click listener into the shared buildBaseSheet. Every grid
 * built is recorded so that onDestroyView can move its circles into mViewList, and buildCircleView
 * takes from that pool before creating new circles.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.view.sheet.AnswerSheetCircleView;
import cn.com.telnevan.i.view.sheet.AnswerSheetLayout;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * T is the host activity type that getZKParentActivity casts to.
 */
public class ZKAnswerSheetBaseFragment<T> extends BaseBackFragment {

    /**
     * Pool of detached circle views, shared with subclasses. onDestroyView fills it,
     * buildCircleView drains it from the head and clearObject empties it.
     */
    protected LinkedList<AnswerSheetCircleView> mViewList = new LinkedList<>();
    /**
     * Holds every grid built by buildBaseSheet since the last onDestroyView, so their children can
     * be found and pooled.
     */
    private ArrayList<AnswerSheetLayout> mViewGroupList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The children are collected before removeAllViews, because after removal getChildAt no
        // longer returns them.
        for (AnswerSheetLayout viewGroup : mViewGroupList) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                //释放 AnswerSheetCircleView 时，由于避免重复 new,把它保存重新计算位置等属性再利
                mViewList.add((AnswerSheetCircleView) viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
        // Clearing the list stops a later onDestroyView from adding the same circles to the pool a
        // second time.
        mViewGroupList.clear();
    }

    /**
     * Drops all pooled circles, so the next buildCircleView creates new ones. The analysis
     * fragment calls this when it releases its result sheet.
     */
    public void clearObject() {
        mViewList.clear();
    }

    /**
     * 添加标题
     */
    protected void buildTitle(String titleName, ViewGroup parentLayout) {
        TextView textView = new TextView(getContext());
        textView.setText(titleName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(24);
        layoutParams.rightMargin = DensityUtils.dp2px(24);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        parentLayout.addView(textView);
    }

    /**
     * 查看答题卡 与 交卷使用
     *
     * @param startPosition 对于多个分类，每个分类的下标是独立的。为了统一管理，全部题目的下标是连续编号的
     */
    protected void buildAnswerSheet(ViewGroup parentLayout, ArrayList<ZKQuestionsBean> list, int startPosition) {
        // Label and checked state come from the subclass hooks. A tap first closes this sheet with
        // pop and then forwards the tagged type and global index.
        buildBaseSheet(parentLayout, list, new BuildSheetStyle() {
            @Override
            public void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int pos) {
                circleView.setText(transitionPos(bean.baseType, pos) + "");
                circleView.setTextColor(getResources().getColor(R.color.primary));

                if (hasQuestionAnswer(bean.id)) {
                    circleView.checked();
                } else {
                    circleView.unChecked();
                }
            }
        }, startPosition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
                // The tag was set in buildBaseSheet as {baseType, startPosition + i}.
                int[] tags = (int[]) v.getTag();
                selectQuestion(tags[0], tags[1]);
            }
        });
    }

    /**
     * 结果解析 使用
     */
    protected void buildResultSheet(ViewGroup parentLayout, ArrayList<ZKQuestionsBean> list, int startPosition) {
        buildBaseSheet(parentLayout, list, new BuildSheetStyle() {
            @Override
            public void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int pos) {
                circleView.setText(transitionPos(bean.baseType, pos) + "");
                circleView.setTextColor(Color.WHITE);
                // There are three outcomes: right gives green; not right with a null or empty
                // userAnswer gives unChecked; anything else gives red. Example: isRight false and
                // userAnswer "A" gives red.
                if (bean.isRight) {
                    //全对
                    circleView.setBackgroundResource(R.drawable.circle_green_bg);
                } else if (!bean.isRight && TextUtils.isEmpty(bean.userAnswer)) {
                    //未作答
                    circleView.unChecked();
                } else {
                    //未全对
                    circleView.setBackgroundResource(R.drawable.circle_red_bg);
                }
            }
        }, startPosition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the answer sheet, this listener does not pop, so the sheet stays open
                // while the selection is forwarded.
                int[] tags = (int[]) v.getTag();
                selectQuestion(tags[0], tags[1]);
            }
        });
    }

    /**
     * 创建答题卡
     *
     * @param startPosition   对于多个分类，每个分类的下标是独立的。为了统一管理，全部题目的下标是连续编号的
     */
    private void buildBaseSheet(@NonNull ViewGroup parentLayout, @NonNull ArrayList<ZKQuestionsBean> list, BuildSheetStyle buildSheetStyle, int startPosition, View.OnClickListener clickListener) {
        final AnswerSheetLayout sheetLayout = new AnswerSheetLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(24);
        layoutParams.rightMargin = DensityUtils.dp2px(24);
        sheetLayout.setLayoutParams(layoutParams);
        // The index passed on is global. With startPosition 5, the third item (i = 2) gets 7, and
        // transitionPos may then shift the visible label.
        for (int i = 0, length = list.size(); i < length; i++) {
            AnswerSheetCircleView circleView = buildCircleView();
            if (buildSheetStyle != null) {
                buildSheetStyle.buildSheetStyle(circleView, list.get(i), startPosition + i);
            } else {
                circleView.setText(transitionPos(list.get(i).baseType, startPosition + i) + "");
                circleView.setTextColor(getResources().getColor(R.color.primary));
            }
            //记录当前的题目类型和下标
            circleView.setTag(new int[]{list.get(i).baseType, startPosition + i});
            circleView.setOnClickListener(clickListener);
            sheetLayout.addView(circleView);
        }
        // Registering the grid lets onDestroyView recycle its circles later.
        mViewGroupList.add(sheetLayout);
        parentLayout.addView(sheetLayout);
    }

    /**
     * 试图在这里进行复用，降低GC
     * 随着题目越来越多，它会越来越减少GC
     */
    private AnswerSheetCircleView buildCircleView() {
        AnswerSheetCircleView circleView;
        // A pooled circle keeps any background or checked state it had before, until the style
        // callback sets them again.
        if (mViewList.size() > 0) {
            circleView = mViewList.poll();
        } else {
            circleView = new AnswerSheetCircleView(getContext(), 45, 15, DensityUtils.dp2px(0), DensityUtils.dp2px(10), DensityUtils.dp2px(0), DensityUtils.dp2px(10));
            // The gray normal text color is applied only when a circle is created, not when it is
            // reused.
            circleView.setNormalTextColor(R.color.gray);
        }
        return circleView;
    }

    /**
     * @param parentLayout 添加分隔线
     */
    protected void addDividerView(ViewGroup parentLayout) {
        View v = new View(getContext());
        // The divider is a 1dp-high line with 5dp above it and 15dp below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1));
        layoutParams.topMargin = DensityUtils.dp2px(5);
        layoutParams.bottomMargin = DensityUtils.dp2px(15);
        v.setBackgroundColor(getResources().getColor(R.color.divider));
        v.setLayoutParams(layoutParams);
        parentLayout.addView(v);
    }

    public T getZKParentActivity() {
        // This is an unchecked cast, and it yields null while the fragment is not attached to an
        // activity.
        return (T) getActivity();
    }

    protected boolean hasQuestionAnswer(String id) {
        // By default no question counts as answered, so every circle is drawn unchecked.
        return false;
    }

    protected void selectQuestion(int type, int pos) {

    }

    /**
     * 子类方法，用来转换position
     */
    public int transitionPos(int type, int pos) {
        // The default keeps the zero-based index as the label. ZKAnswerSheetFragment adds one.
        return pos;
    }

    /**
     * Called once per circle to set its label, color and state from the question bean and its
     * global index.
     */
    private interface BuildSheetStyle {
        public void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int pos);
    }
}
