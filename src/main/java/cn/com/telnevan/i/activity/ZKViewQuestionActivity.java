/*
 * Shows one question fetched over HTTP inside a loading, success or error state layout, with the
 * request URL and toolbar left to subclasses. onCreate reads the question id from the launching
 * intent, builds the state manager over the bound content layout, then calls initToolbar and
 * requestData in that order. requestData fills the subclass URL template with the id and passes
 * the parsed question to openQuestionFragment on success, and tapping the empty or error layout
 * runs the same request again.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.multi_state.OnRetryClickListener;
import cn.com.telnevan.i.utils.multi_state.StateLayoutManager;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看答疑，请求地址和标题栏由子类提供
 */
public abstract class ZKViewQuestionActivity extends BaseActivity implements OnRetryClickListener {

    /**
     * Intent extra key for the id; if the extra is absent the id is null, and String.format writes
     * it into the URL as the text "null".
     */
    public static final String INTENT_QUESTION_ID = "question_id";

    /**
     * 内容层
     */
    @BindView(R.id.layout_content)
    protected FrameLayout mContentLayout;

    /**
     * 所有的层
     */
    private StateLayoutManager mStateLayoutManager;
    private String mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_view_question);
        // Binding must come before the builder below, which wraps mContentLayout and would
        // otherwise get null.
        ButterKnife.bind(this);
        mQuestionId = getIntent().getStringExtra(INTENT_QUESTION_ID);
        mStateLayoutManager = new StateLayoutManager.Builder(mContentLayout)
                .setOnRetryClickListener(this)
                .build();
        initToolbar();
        requestData();
    }

    protected abstract void initToolbar();

    private void requestData() {
        mStateLayoutManager.showLoadingLayout();
        // getUrl must hold one format specifier: "question/%s" with id "42" gives "question/42".
        String url = String.format(getUrl(), mQuestionId);
        OkGo.get(url).execute(new JsonCallback<ZKUserQuestion>() {
            @Override
            public void onSuccess(ZKUserQuestion zkUserQuestion, Call call, Response response) {
                mStateLayoutManager.showSuccessLayout();
                openQuestionFragment(zkUserQuestion);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                mStateLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * Does nothing by default; subclasses override it to show the loaded question.
     */
    protected void openQuestionFragment(ZKUserQuestion zkUserQuestion) {

    }

    protected abstract String getUrl();

    @Override
    public void onEmptyClick(View v) {
        requestData();
    }

    @Override
    public void onErrorClick(View v) {
        requestData();
    }
}
