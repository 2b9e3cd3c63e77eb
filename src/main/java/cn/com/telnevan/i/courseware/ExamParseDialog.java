/*
 * Shows the explanation of a quiz question after answering. It has a result banner chosen from the
 * isRight argument and a WebView showing the preview page fetched for the quiz and the learner's
 * answer. OK and cancel clicks, and answers the page reports through the _RTE bridge, are all
 * forwarded to one Callback set by setCallback. newInstance stores the result in the fragment
 * arguments and onCreate reads it back, so it survives the fragment being recreated.
 */
package cn.com.telnevan.i.courseware;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 考试解析弹窗
 */
public class ExamParseDialog extends DialogFragment {

    public static final String EXAM_PARSE = "/exam-admin/remote/question/preview/";
    /**
     * Argument key under which newInstance stores the result code.
     */
    private static final String IS_RIGHT = "isRight";

    @BindView(R.id.exam_webview)
    public WebView webView;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.activity_cancle)
    public Button btnCancle;
    @BindView(R.id.activity_ok)
    public Button btnOK;

    /**
     * Result codes for newInstance: RIGHT and ERRER show a colored banner; NONE or any other value
     * hides it.
     */
    public static final int RIGHT = 0;
    public static final int ERRER = 1;
    public static final int NONE  = 2;

    private int isRight;
    /**
     * Passes the result through arguments rather than a constructor so a recreated fragment gets
     * the same value.
     */
    public static ExamParseDialog newInstance(int isRight) {
        ExamParseDialog fragment = new ExamParseDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(IS_RIGHT, isRight);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface Callback {
        void onOKClick(View view);
        void onCancelClick(View view);
        void setQTypeAndUserAnswer(String qidAndUserAnswer);
    }
    /**
     * Not kept across recreation; until setCallback runs again, the null checks drop clicks and
     * page reports.
     */
    private Callback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are non-null only when the fragment was built through newInstance.
        isRight = getArguments().getInt(IS_RIGHT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exam_parse, container, false);
        ButterKnife.bind(this, view);
        initView();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void initView() {
        // A right answer gets the icon_current drawable and green text; a wrong one gets
        // icon_current_cancle and red text.
        if (isRight == RIGHT){  //正确，显示文本
            text.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_current);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(drawable, null, null, null);
            text.setTextColor(Color.parseColor("#99cc00"));
            text.setText("回答正确");
        }else if (isRight == ERRER){    //错误，显示文本
            text.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_current_cancle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(drawable, null, null, null);
            text.setTextColor(Color.RED);
            text.setText("回答错误");
        }else{  //没做
            text.setVisibility(View.GONE);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);//标予是不是支持内置缩放组件
        webView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webView.setWebViewClient(webViewClient);
        WebViewJsObject jsObject = new WebViewJsObject();
        // Uses the same bridge name as the question dialog, so the page's answer script works here
        // too.
        webView.addJavascriptInterface(jsObject, "_RTE");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOKClick(v);
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClick(v);
                }
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Called on a WebView background thread, so Callback.setQTypeAndUserAnswer runs off the UI
     * thread.
     */
    public class WebViewJsObject {
        @JavascriptInterface
        public void setQTypeAndUserAnswer(String qType_UserAnswer) {
            if (callback != null) {
                callback.setQTypeAndUserAnswer(qType_UserAnswer);
            }
        }
    }

    public void loadExamParsePaper(String examId , String userAnswer){
        String[] code = ExamPaperManager.generate("exam");
        // The learner's answer and the signed expiry (d) and hash (m) from generate go into the
        // query string.
        String url = "http://www.learning-portal.example" + EXAM_PARSE + examId + "?answer="+userAnswer+"&client=exam&d=" + code[1] + "&m=" + code[2];
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base URL lets relative links and scripts in the returned page resolve
                // against the exam server.
                webView.loadDataWithBaseURL("http://www.learning-portal.example/exam-admin/", s,"text/html","UTF-8",null);
            }
        });
    }

    /**
     * Should be set right after creation; ExamPaperManager does this before showing the dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
