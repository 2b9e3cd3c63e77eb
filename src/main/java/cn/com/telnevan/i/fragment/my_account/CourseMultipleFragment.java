/*
 * Lets the user choose which classes to open with a course card, then submits the choice.
 * newInstance stores the card info in the arguments, and onCreateView reads it back and builds one
 * checkbox per class into the layout. Tapping the submit button runs CourseMultipleSubmit. It
 * joins the ids of the chosen boxes with "_", checks them against requiredOptionCount, and sends a
 * GET request with cardId and those ids in the path. On success it closes the hosting activity.
 * Both methods read mCourseCardInfo and share the checkbox list.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.CourseCardInfo;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类ID:多选开课界面
 */
public class CourseMultipleFragment extends BaseBackFragment {

    /**
     * Argument key shared by newInstance, which writes the card info, and onCreateView, which
     * reads it back.
     */
    private static String COURSE_CARD_INFO = "COURSE_CARD_INFO";

    /**
     * Read from the arguments in onCreateView. cardId goes into the submit path, clazzes yields
     * one checkbox each, and requiredOptionCount sets the selection rule, where 0 means every
     * class is taken.
     */
    private CourseCardInfo mCourseCardInfo;

    private String TOOLBAR_TITLE = "开课";

    private Toolbar toolbar;

    private LinearLayout course_multiple_layout;

    private View mBtnCourseSubmit;

    /**
     * Checkboxes in the order of clazzes, each tagged with its class id, which
     * CourseMultipleSubmit reads back.
     */
    private List<CheckBox> list;

    public static CourseMultipleFragment newInstance(CourseCardInfo courseCardInfo) {
        Bundle args = new Bundle();
        // The card info travels as a Serializable in the arguments, so CourseCardInfo must stay
        // serializable.
        args.putSerializable(COURSE_CARD_INFO, courseCardInfo);
        CourseMultipleFragment fragment = new CourseMultipleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_multiple, container, false);
        // bindView must run before builderMultiSelect, because the builder adds views to
        // course_multiple_layout. list must also exist before the builder fills it.
        bindView(rootView);
        initToolbarNav(toolbar, TOOLBAR_TITLE);
        mCourseCardInfo = (CourseCardInfo) getArguments().get(COURSE_CARD_INFO);
        list = new ArrayList<>();
        builderMultiSelect();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the checkboxes of the destroyed view. onCreateView creates a fresh
        // list for the next view.
        if (list != null)
            list.clear();
    }

    //提交
    private void CourseMultipleSubmit() {
        // Uses the same guard as builderMultiSelect, so with no card info or no classes nothing is
        // sent.
        if (mCourseCardInfo == null || mCourseCardInfo.clazzes == null)
            return;
        StringBuilder checkNum = new StringBuilder();

        for (CheckBox checkBox : list) {
            // When requiredOptionCount is 0, every box is collected whatever its state. This
            // matches the checked, disabled boxes that builderMultiSelect creates in that case.
            if (checkBox.isChecked() || mCourseCardInfo.requiredOptionCount == 0) {
                checkNum.append(checkBox.getTag());
                checkNum.append("_");
            }
        }

        // Empty only when no box qualified, for example when no box is checked, or when clazzes is
        // empty.
        if (checkNum.length() == 0) {
            showToast("没有选择课程");
            return;
        }

        // Strips the trailing separator. Checked tags 12 and 15 build "12_15_", which becomes
        // "12_15".
        String checkList = checkNum.toString().substring(0, checkNum.length() - 1);

        // Limits the count only when requiredOptionCount is non-zero. With a limit of 1, "12_15"
        // splits into 2 ids and is rejected.
        if (mCourseCardInfo.requiredOptionCount != 0 && checkList.split("_").length > mCourseCardInfo.requiredOptionCount) {
            showToast("您最多能选" + mCourseCardInfo.requiredOptionCount + "门课程！");
            return;
        }

        // The request is sent only after the checks above pass. The card id and the joined class
        // ids form the last two path segments.
        OkGo.get("https://api.campus.example/lms/home/my/clazz/card/submit/open/" + mCourseCardInfo.cardId + "/" + checkList)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, Call call, Response response) {
                        // A null body, or Success false with an empty Msg, gives the generic
                        // failure toast. A non-empty Msg is shown as it is.
                        if (data == null) {
                            showToast("开课失败");
                            return;
                        }
                        if (!data.Success) {
                            if (TextUtils.isEmpty(data.Msg)) {
                                showToast("开课失败");
                                return;
                            }
                            showToast(data.Msg);
                            return;
                        }
                        showToast("开课成功");
                        // Finishes the whole hosting activity rather than only this fragment.
                        _mActivity.finish();
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Transport or parse errors give the same generic failure toast as a
                        // rejected request.
                        showToast("开课失败");
                    }
                });
    }

    //动态添加课程
    private void builderMultiSelect() {
        if (mCourseCardInfo == null || mCourseCardInfo.clazzes == null)
            return;

        for (CourseCardInfo.ClazzesBean clazzesBean : mCourseCardInfo.clazzes) {

            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(clazzesBean.name);
            checkBox.setTag(clazzesBean.id);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.applyStyle(R.style.LightCheckBoxDrawable);

            // With no limit set, each class is pre-checked and locked so the user cannot change
            // it.
            if (mCourseCardInfo.requiredOptionCount == 0) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dimension resources are read in pixels and truncated to int for the margins.
            params.setMargins((int) getResources().getDimension(R.dimen.padding_10_dp),
                    (int) getResources().getDimension(R.dimen.padding_5_dp),
                    (int) getResources().getDimension(R.dimen.padding_10_dp),
                    (int) getResources().getDimension(R.dimen.padding_5_dp));
            course_multiple_layout.addView(checkBox, params);

            list.add(checkBox);
        }
    }

    private void bindView(View v) {
        toolbar = v.findViewById(R.id.toolbar);
        course_multiple_layout = v.findViewById(R.id.course_multiple_layout);
        mBtnCourseSubmit = v.findViewById(R.id.btn_course_submit);
        mBtnCourseSubmit.setOnClickListener(v1 -> CourseMultipleSubmit());
    }
}
