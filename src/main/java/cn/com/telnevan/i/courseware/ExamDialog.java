/*
 * Shows a quiz question in a dialog WebView and relays the learner's answer back to the host.
 * loadExamPaper sends two independent requests. One fetches the right answer, signed with
 * ExamPaperManager.generate, and reports it to the caller's listener. The other fetches the
 * question page and renders it in the WebView. Pressing OK runs the page's getQTypeAndUserAnswer
 * script, which reports back through the _RTE bridge to the OnJsListener. One shared instance is
 * kept, so the listener and view state carry over between showings.
 */
package cn.com.telnevan.i.courseware;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.cws.ExamAnswer;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.view.DialogFragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 考试弹窗
 */
public class ExamDialog extends DialogFragment {

    /**
     * Path segments appended to the host: the question page and the signed answer endpoint.
     */
    public static final String EXAM_PAPER = "/cws/home/couresware/runtime/quiz/";
    public static final String EXAM_ANSWER = "/exam-admin/remote/question/answer/";

    /**
     * Single shared dialog handed out by newInstance; nothing here clears it, so every caller gets
     * the same fragment.
     */
    private static ExamDialog INSTANCE;

    @BindView(R.id.activity_class_assessment_webview)
    public WebView webView;
    @BindView(R.id.activity_ok)
    public Button btnOK;

    private View contentView;

    public interface OnJsListener {
        void setQTypeAndUserAnswer(String qidAndUserAnswer);
    }
    /**
     * Set in onAttach when the activity implements OnJsListener, and by setOnJsListener; whichever
     * runs later wins.
     */
    private OnJsListener onJsListener;

    public static ExamDialog newInstance() {
        // Creates the shared dialog on first use only.
        if (INSTANCE == null) {
            INSTANCE = new ExamDialog();
        }
        return INSTANCE;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnJsListener) {
            onJsListener = (OnJsListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_exam_webview, container, false);
        // Views must be bound before initView touches webView and btnOK.
        ButterKnife.bind(this, contentView);
        initView();
        // Removes the title bar; the feature has to be requested before the dialog's content is
        // shown, which is why it happens while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return contentView;
    }

    private void initView() {
        // resumeTimers acts on every WebView in the process, so JavaScript timers run here even if
        // they were paused elsewhere.
        webView.resumeTimers();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);//标予是不是支持内置缩放组件
        webView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webView.setWebViewClient(webViewClient);
        WebViewJsObject jsObject = new WebViewJsObject();
        // The page reports answers by calling setQTypeAndUserAnswer on the object named _RTE, so
        // this name must match the page script.
        webView.addJavascriptInterface(jsObject, "_RTE");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 调用页面js方法getQTypeAndUserAnswer，结果经_RTE接口回传
                 */
                webView.loadUrl("javascript:getQTypeAndUserAnswer()");
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // Keeps navigations inside this WebView instead of handing them to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    public class WebViewJsObject {
        @JavascriptInterface
        public void setQTypeAndUserAnswer(String qType_UserAnswer) {
            if (onJsListener != null) {
                onJsListener.setQTypeAndUserAnswer(qType_UserAnswer);
            }
        }
    }

    /**
     * Signs the request with the expiry (d) and hash (m) taken from entries 1 and 2 of generate's
     * result.
     */
    private void loadExamAnswer(String examId, JsonCallback<ExamAnswer> listener){
        String[] code = ExamPaperManager.generate("exam");
        String url = "http://www.learning-portal.example" + EXAM_ANSWER + examId + "?client=exam&d=" + code[1] + "&m=" + code[2];
        Logger.i(url);
        OkGo.get(url).execute(listener);
    }

    /**
     * The answer and the page are requested in parallel and may finish in either order. The answer
     * reaches only the listener, with an empty model string. The page is rendered with a fixed
     * base URL so relative resources resolve against the exam server.
     */
    public void loadExamPaper(String examId, final OnResponseListener<ExamAnswer> listener){
        String examUrl = "http://www.learning-portal.example" + EXAM_PAPER + examId;
        Logger.i(examUrl);
        loadExamAnswer(examId, new JsonCallback<ExamAnswer>(){
            @Override
            public void onSuccess(ExamAnswer examAnswer, Call call, Response response) {
                if (listener != null){
                    listener.onSuccess(examAnswer, "");
                }
            }
        });

        OkGo.get(examUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.i(s);
                webView.loadDataWithBaseURL("http://www.learning-portal.example/exam-admin/", s, "text/html","UTF-8",null);
            }
        });
    }

    /**
     * Steps back in the WebView history; does nothing before the view is bound.
     */
    public void goBack(){
        if (webView != null){
            webView.goBack();
        }
    }

    public void setOnJsListener(OnJsListener onJsListener) {
        this.onJsListener = onJsListener;
    }
}
