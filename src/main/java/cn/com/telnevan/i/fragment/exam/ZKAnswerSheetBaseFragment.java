/*
 * Renders an answer sheet as groups of numbered circle views (AnswerSheetLayout), appended to a
 * caller's ViewGroup together with titles and dividers. Subclasses call buildTitle,
 * buildAnswerSheet or buildResultSheet and override the hooks selectQuestion, hasQuestionAnswer
 * and transitionPos. By default those hooks do nothing, return false and return the position
 * unchanged. Each circle is tagged with its question type and running position, which the click
 * handlers pass back to selectQuestion. Circles are pooled: onDestroyView harvests them from every
 * group built so far, and buildCircleView reuses them before creating new ones, until clearObject
 * empties the pool.
 */
package cn.com.telnevan.i.fragment.exam;

import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.view.sheet.AnswerSheetCircleView;
import cn.com.telnevan.i.view.sheet.AnswerSheetLayout;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 答题卡Fragment
 *
 */
public class ZKAnswerSheetBaseFragment<T> extends BaseBackFragment {

    /**
     * 对象复用，将旧View队列
     */
    protected LinkedList<AnswerSheetCircleView> mViewList = new LinkedList<>();
    /**
     * ViewGroup列表，最后需要一次性clean
     */
    private ArrayList<AnswerSheetLayout> mViewGroupList = new ArrayList<>();

    /**
     * super runs first, then each recorded group hands its children to the pool and is emptied.
     * Detaching them is required because a view can have only one parent and could not otherwise
     * be added to a new group later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (AnswerSheetLayout layout : mViewGroupList) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                mViewList.add((AnswerSheetCircleView) layout.getChildAt(i));
            }
            layout.removeAllViews();
        }
        mViewGroupList.clear();
    }

    /**
     * 清理复用的View
     */
    public void clearObject() {
        // Only pooled views are dropped; circles still inside live groups rejoin the pool at the
        // next onDestroyView.
        mViewList.clear();
    }

    /**
     * Full-width title with 24dp side margins, matching the margins of the sheet groups built
     * below it.
     */
    protected void buildTitle(String title, ViewGroup viewGroup) {
        TextView sheetTitle = new TextView(getContext());
        sheetTitle.setText(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dp2px(24);
        lp.rightMargin = DensityUtils.dp2px(24);
        sheetTitle.setLayoutParams(lp);
        sheetTitle.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        sheetTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        viewGroup.addView(sheetTitle);
    }

    /**
     * Answer-taking style: primary-coloured label, checked when hasQuestionAnswer reports an
     * answer for the bean's id. A click calls pop() and then selectQuestion with the type and
     * position from the tag.
     */
    protected void buildAnswerSheet(ViewGroup viewGroup, ArrayList<ZKQuestionsBean> list, int index) {
        buildBaseSheet(viewGroup, list, new BuildSheetStyle() {
            @Override
            public void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int position) {
                circleView.setText(transitionPos(bean.baseType, position) + "");
                circleView.setTextColor(getResources().getColor(R.color.primary));
                if (hasQuestionAnswer(bean.id)) {
                    circleView.checked();
                } else {
                    circleView.unChecked();
                }
            }
        }, index, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
                int[] temp = (int[]) v.getTag();
                selectQuestion(temp[0], temp[1]);
            }
        });
    }

    /**
     * Grading style with white labels. The circle is green if isRight; if wrong with an empty
     * userAnswer it is unChecked, shown as unanswered; otherwise it is red, as for a wrong
     * non-empty answer. A click selects the question without calling pop().
     */
    protected void buildResultSheet(ViewGroup viewGroup, ArrayList<ZKQuestionsBean> list, int index) {
        buildBaseSheet(viewGroup, list, new BuildSheetStyle() {
            @Override
            public void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int position) {
                circleView.setText(transitionPos(bean.baseType, position) + "");
                circleView.setTextColor(Color.WHITE);
                //根据bean的isRight来设置颜色，
                if (bean.isRight) {
                    circleView.setBackgroundResource(R.drawable.circle_green_bg);
                } else if (!bean.isRight && TextUtils.isEmpty(bean.userAnswer)) {//答题卡设置为空题目
                    circleView.unChecked();
                } else {
                    circleView.setBackgroundResource(R.drawable.circle_red_bg);
                }

            }
        }, index, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] temp = (int[]) v.getTag();
                selectQuestion(temp[0], temp[1]);
            }
        });
    }

    /**
     * 实际的实现方法
     */
    private void buildBaseSheet(@NonNull ViewGroup viewGroup, @NonNull ArrayList<ZKQuestionsBean> list,
                                BuildSheetStyle buildSheetStyle, int index, View.OnClickListener onClickListener) {

        // Builds one group per call and records it in mViewGroupList so onDestroyView can recycle
        // its circles.
        AnswerSheetLayout group = new AnswerSheetLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dp2px(24);
        lp.rightMargin = DensityUtils.dp2px(24);
        group.setLayoutParams(lp);
        int count = list.size();
        // index is the position of the first item, so each circle gets index + i. For index 10 and
        // five questions the positions are 10 to 14, and transitionPos turns them into the shown
        // labels.
        for (int i = 0; i < count; i++) {
            AnswerSheetCircleView circleView = buildCircleView();
            if (buildSheetStyle != null) {//如果有外部的style实现，直接忽略后面的code
                buildSheetStyle.buildSheetStyle(circleView, list.get(i), index + i);
            } else {
                circleView.setText(transitionPos(list.get(i).baseType, index + i) + "");
                circleView.setTextColor(getResources().getColor(R.color.primary));
            }
            // Both click listeners read this tag back as {baseType, position}. It is set anew on
            // every build, so a reused view never keeps an old tag.
            int[] temp = new int[]{list.get(i).baseType, index + i};
            circleView.setTag(temp);
            circleView.setOnClickListener(onClickListener);
            group.addView(circleView);
        }
        mViewGroupList.add(group);
        viewGroup.addView(group);
    }


    /**
     * Pooled views come back with no reset: text colour, background and checked state stay as they
     * were until the style callback overwrites them. setNormalTextColor is applied only to newly
     * created views.
     */
    private AnswerSheetCircleView buildCircleView() {
        AnswerSheetCircleView circleView;
        if (mViewList.size() > 0) {
            circleView = mViewList.poll();
        } else {
            circleView = new AnswerSheetCircleView(getContext(), 45, 15, DensityUtils.dp2px(0),
                    DensityUtils.dp2px(10), DensityUtils.dp2px(0), DensityUtils.dp2px(10));
            circleView.setNormalTextColor(R.color.gray);
        }
        return circleView;
    }

    /**
     * Adds a 1dp line with 5dp of space above and 15dp below.
     */
    protected void addDividerView(ViewGroup viewGroup) {
        View view = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1));
        lp.topMargin = DensityUtils.dp2px(5);
        lp.bottomMargin = DensityUtils.dp2px(15);
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        view.setLayoutParams(lp);
        viewGroup.addView(view);
    }

    protected void selectQuestion(int type, int position) {

    }

    protected boolean hasQuestionAnswer(String questionId) {
        return false;
    }

    /**
     * Unchecked cast of the host activity to T. It returns null when the fragment is detached, and
     * a host of another type fails only where the result is used as T.
     */
    public T getZKParentActivity() {
        return (T) getActivity();
    }

    public int transitionPos(int type, int position) {
        return position;
    }

    private interface BuildSheetStyle {
        void buildSheetStyle(AnswerSheetCircleView circleView, ZKQuestionsBean bean, int position);
    }
}
