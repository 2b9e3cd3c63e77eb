/*
 * Takes a course card number and activation code and exchanges them for the card's details. submit
 * checks that neither field is blank, then submitCourseCard shows a loading dialog and posts both
 * values. A successful reply is pushed onto the stack as a CourseMultipleFragment built from the
 * returned CourseCardInfo. The loading dialog is dismissed in onSuccess, in networkError and in
 * onDestroyView.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.CourseCardInfo;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.lzy.okgo.OkGo;
import com.rey.material.widget.EditText;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类ID:开课卡界面
 */
public class UseCourseCardFragment extends BaseBackFragment {

    private EditText editNumber, editPassword;

    private String TOOLBAR_TITLE = "开课卡";

    private Toolbar toolbar;

    private View mBtnCourseCardSubmit;

    public static UseCourseCardFragment newInstance() {
        Bundle args = new Bundle();
        UseCourseCardFragment fragment = new UseCourseCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_card, container, false);
        bindView(rootView);
        initToolbarNav(toolbar, TOOLBAR_TITLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops a pending loading dialog from outliving the view.
        DialogUtils.disMissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void submit() {
        // The number field is checked first, and text made only of spaces counts as empty.
        if (editNumber.getText().toString().trim().isEmpty()) {
            editNumber.setHelper("不能有空格");
            editNumber.setError("开课卡号不能为空");
            return;
        }
        if (editPassword.getText().toString().trim().isEmpty()) {
            editPassword.setHelper("不能有空格");
            editPassword.setError("激活码不能为空");
            return;
        }
        submitCourseCard(editNumber.getText().toString().trim(), editPassword.getText().toString().trim());
    }

    //提交开课卡
    private void submitCourseCard(String idHolder, String password) {
        // Shown before the request. Each later path that ends it must call disMissLoadingDialog.
        DialogUtils.showLoadingDialog(getContext());
        OkGo.post("https://api.campus.example/lms/home/my/clazz/card/save")
                .params("idHolder", idHolder)
                .params("password", password)
                .execute(new JsonCallback<CourseCardInfo>() {
                    @Override
                    public void onSuccess(CourseCardInfo data, Call call, Response response) {
                        // Dismissed before any branch, so every return below leaves the dialog
                        // closed.
                        DialogUtils.disMissLoadingDialog();
                        // A null body, or Success false with an empty Msg, gives the generic hint
                        // toast. Otherwise the server's Msg is shown.
                        if (data == null) {
                            showToast("开课失败,请检查卡号和激活码");
                            return;
                        }
                        if (!data.Success) {
                            if (TextUtils.isEmpty(data.Msg)) {
                                showToast("开课失败,请检查卡号和激活码");
                                return;
                            }
                            showToast(data.Msg);
                            return;
                        }
                        // The returned card info, including its classes and requiredOptionCount,
                        // becomes the argument of the class-selection screen.
                        start(CourseMultipleFragment.newInstance(data));
                    }
                });
    }

    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multiStatusLayout) {
        DialogUtils.disMissLoadingDialog();
    }

    private void bindView(View v) {
        editNumber = v.findViewById(R.id.edit_course_card_number);
        editPassword = v.findViewById(R.id.edit_course_card_password);
        toolbar = v.findViewById(R.id.toolbar);
        mBtnCourseCardSubmit = v.findViewById(R.id.btn_course_card_submit);
        mBtnCourseCardSubmit.setOnClickListener(v1 -> submit());
    }
}
