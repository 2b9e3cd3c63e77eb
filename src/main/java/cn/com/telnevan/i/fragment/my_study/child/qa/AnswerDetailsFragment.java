package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.my_study.AnswerDetailsModel;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.qa.AnswerTitleView;

import com.rey.material.app.SimpleDialog;

import okhttp3.Response;

/**
 * 回答详情: 回答内容和评论数; 管理员和老师可设为优质回答, 管理员和回答者可删除
 */
public class AnswerDetailsFragment extends BaseBackFragment implements AnswerTitleView.AnswerTitleViewCallback {

    private static final String KEY_ANSWER = "answer";
    private static final String KEY_QUESTION = "question";

    private Toolbar toolbar;
    private LinearLayout layout_answer;
    private TextView text_view_reply_count;
    private AnswerTitleView mTitleView;
    private AnswerDetailsModel mModel;
    private Answer mAnswer;
    private Question mQuestion;

    public static AnswerDetailsFragment newInstance(Answer answer, Question question) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_ANSWER, answer);
        args.putSerializable(KEY_QUESTION, question);
        AnswerDetailsFragment fragment = new AnswerDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAnswer = (Answer) getArguments().getSerializable(KEY_ANSWER);
        mQuestion = (Question) getArguments().getSerializable(KEY_QUESTION);
        mModel = new AnswerDetailsModel();
        View view = inflater.inflate(R.layout.fragment_answer_details, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        layout_answer = view.findViewById(R.id.layout_answer);
        text_view_reply_count = view.findViewById(R.id.text_view_reply_count);
        initToolbarNav(toolbar);
        toolbar.setTitle("查看回答");
        toolbar.inflateMenu(R.menu.menu_view_question);
        initMenu();
        mTitleView = new AnswerTitleView(getContext(), layout_answer, mAnswer, mQuestion, this);
        loadReplyCount();
        return view;
    }

    private void initMenu() {
        boolean isOwn = mAnswer.creatorId != null && BaseApplication.getInstance().getUserData() != null
                && mAnswer.creatorId.equals(((User) BaseApplication.getInstance().getUserData()).id);
        // 管理员和老师可以把还不是优质的回答设为优质回答
        if ((mQuestion.isAdmin || mQuestion.isTeacher) && !mAnswer.isGoodAnswer) {
            toolbar.getMenu().findItem(R.id.menu_good).setVisible(true);
            MenuTextView menu_good = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_good).getActionView();
            menu_good.setMenuTextView(getString(R.string.icon_recommend), new MenuTextView.MenuTextViewListener() {
                @Override
                public void onClickAnim(View v) {
                    setToGoodAnswer();
                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.menu_good).setVisible(false);
        }
        if (mQuestion.isAdmin || isOwn) {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(true);
            MenuTextView menu_delete = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_delete).getActionView();
            menu_delete.setMenuTextView(getString(R.string.icon_delete), new MenuTextView.MenuTextViewListener() {
                @Override
                public void onClickAnim(View v) {
                    DialogUtils.showDialog(getFragmentManager(), getString(R.string.delete), "确定删除该回答吗？", null, null, new DialogUtils.DialogListener() {
                        @Override
                        public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                            deleteAnswer();
                        }

                        @Override
                        public void onNegativeActionClicked() {

                        }
                    });
                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
        }
    }

    private void loadReplyCount() {
        mModel.refreshReplyCount(mAnswer.id, new LoadObjectListener<String>() {
            @Override
            public void onSuccess(String count, Object... args) {
                if (text_view_reply_count != null) {
                    text_view_reply_count.setText("评论(" + count + ")");
                }
            }

            @Override
            public void onFail(Response response, Object... args) {

            }
        });
    }

    private void setToGoodAnswer() {
        showLoading();
        mModel.setToGoodAnswer(mAnswer.id, new LoadObjectListener<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                closeLoading();
                mAnswer.isGoodAnswer = true;
                toolbar.getMenu().findItem(R.id.menu_good).setVisible(false);
                showToast(R.string.submit_success);
            }

            @Override
            public void onFail(Response response, Object... args) {
                closeLoading();
                showToast("设置失败");
            }
        });
    }

    private void deleteAnswer() {
        showLoading();
        mModel.deleteAnswer(mAnswer.id, mQuestion.questionId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                closeLoading();
                pop();
            }

            @Override
            public void onFail(Response response, Object... args) {
                closeLoading();
                showToast("删除失败");
            }
        });
    }

    @Override
    public void onDownLoadFile(String uri, final String file_path) {
        mModel.onDownLoadFile(uri, file_path, new LoadObjectListener<String>() {
            @Override
            public void onSuccess(String filePath, Object... args) {
                showToast("下载成功\n" + filePath);
            }

            @Override
            public void onFail(Response response, Object... args) {
                showToast("下载失败 ");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTitleView != null) {
            mTitleView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeLoading();
        if (mTitleView != null) {
            mTitleView.onDestroy();
            mTitleView = null;
        }
        mModel.onDestroy();
    }
}
