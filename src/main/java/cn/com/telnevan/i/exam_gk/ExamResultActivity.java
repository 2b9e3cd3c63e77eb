/*
 * Shows a finished exam paper with its answers in WebViews. Loading runs as a chain of presenter
 * callbacks: the exam record, then the paper HTML, then the standard answers, then the user's
 * answers. Each step starts the next, so both answer maps exist by the time correctness is worked
 * out. Phones show one question at a time, while tablets load the whole paper. Page JavaScript
 * calls back into the @JavascriptInterface methods to read answers, open images, play audio,
 * download attachments and manage the wrong-question book. The answer maps and the
 * correct-question list are static, so every instance shares them and each successful load
 * replaces them.
 */
package cn.com.telnevan.i.exam_gk;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.QuestionInfo;
import cn.com.telnevan.i.exam_gk.adapter.ExamQuestionResultStateAdapter;
import cn.com.telnevan.i.exam_gk.bean.BaseBean;
import cn.com.telnevan.i.exam_gk.bean.ExamResult;
import cn.com.telnevan.i.exam_gk.contract.ExamResultContract;
import cn.com.telnevan.i.exam_gk.presenter.ExamResultPresenter;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.exam.MyGridView;
import cn.com.telnevan.i.view.my_study.exam.SplitView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高考试卷浏览Activity
 */

@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
public class ExamResultActivity extends PaperBaseActivity implements ExamResultContract.View
        , ExamQuestionResultStateAdapter.QuestionResultAdapterCallback {
    // Intent extra keys read in onCreate: the paper title and the address the exam record is
    // loaded from.
    public static String EXAM_TITLE = "exam_title";
    public static String URL = "url";
    String examName;
    private ExamResultContract.Presenter mPresenter1;
    private ExamResult mRecordResult;
    private String userExamId;

    // Ids of questions whose user answer equals the standard answer, built in loadUserAnswerResult
    // and passed to every grid adapter in setAdpater.
    private static List<Long> resultList;
    // Question id to a JSON-shaped string with the user's answer, right flag and file, read by the
    // page through getUserAnswer.
    private static Map<Long, String> userAnswers;
    // Question id to a JSON-shaped string with type, standard answer and hint; it must be filled
    // before user answers arrive so resultList can be computed.
    private static Map<Long, String> questionAnswers;
    private Map<String, String> hasLoading = new HashMap<>();

    // 在onCreate方法内部，绑定Presenter
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.splitview_paper_gk);
        View view = findViewById(R.id.include_toolbar);
        adapterToolbar(view);

        // 试卷名称初始化
        String title = getIntent().getStringExtra(EXAM_TITLE);
        setTitleAndBackspace(title);

        // 试卷解析地址
        String url = getIntent().getStringExtra(URL);

        // The presenter is handed back only through setPresenter, so mPresenter1 is non-null on
        // the next line only if that callback has already run.
        new ExamResultPresenter(this);
        //初始化父类中的presenter
        setParentPresenter(mPresenter1);


        //初始化题目布局
        final View wv_examView = findViewById(R.id.wv_exam_content);
        wv_examContent = (WebView) wv_examView.findViewById(cn.com.telnevan.zk.R.id.webview);
        imgContentPre = (ImageView) wv_examView.findViewById(R.id.img_pre);
        imgContentNext = (ImageView) wv_examView.findViewById(R.id.img_next);

        //子题目布局初始化
        final View wv_subView = findViewById(R.id.wv_sub_ontent);
        wv_subContent = (WebView) wv_subView.findViewById(cn.com.telnevan.zk.R.id.webview);
        imgSubContentPre = (ImageView) wv_subView.findViewById(R.id.img_pre);
        imgSubContentNext = (ImageView) wv_subView.findViewById(R.id.img_next);

        tv_subBar = (TextView) findViewById(R.id.tv_sub_bar);
        tv_play = (TextView) findViewById(R.id.tv_play_show);
        mSplitView = (SplitView) findViewById(R.id.split_view);
        //替换新的菜单
        toolbar.inflateMenu(R.menu.menu_view_exam);
        //设置题号菜单
        MenuTextView menuItem = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_nav).getActionView();
        // The answer-sheet icon in the toolbar opens the question navigation.
        menuItem.setMenuTextView(getString(R.string.icon_answer_sheet), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View view) {
                navQuestions(true);
            }
        });

        //mi 2 机型使用软件绘制
        String model = Build.MODEL;
        // Any model whose lower-cased name starts with "mi 2" gets software layer rendering on
        // both WebViews.
        if (model != null && model.toLowerCase().startsWith("mi 2")) {
            wv_examContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wv_subContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //高考，子题目布局初始化隐藏
        wv_subContent.setVisibility(View.GONE);
        tv_subBar.setVisibility(View.GONE);

        // Starts the load chain; loadExamPaperResult continues it.
        loadExamPaper(url);
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }

    @Override
    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }

    @Override
    public void setPresenter(ExamResultContract.Presenter presenter) {
        mPresenter1 = presenter;
    }

    //与js交互
    @JavascriptInterface
    public boolean isAllowSeeAnswer() {
        // Reads mRecordResult, so it must not be called by the page before loadExamPaperResult has
        // stored the record.
        return mRecordResult.allowSeeAnswer;
    }

    @JavascriptInterface
    public boolean isTablet() {
        return mRecordResult.isTablet();
    }

    @JavascriptInterface
    public boolean hasPainerApp() {
        // querySupportIntent always returns true, so the page always sees this as available.
        return querySupportIntent();
    }

    @JavascriptInterface
    public void viewAttachImage(String fileLocalPath, String url) {
        // 以/exam/开头的路径转换为本地路径
        if (fileLocalPath.startsWith("/exam/")) {
            // substring(5) drops "/exam" but keeps the slash, so "/exam/img/a.png" becomes
            // "/img/a.png" appended to the local exam folder.
            fileLocalPath = fileLocalPath.substring(5);
            fileLocalPath = SDCardUtils.SDPath(this, "exam") + fileLocalPath;
        }

        // 剪掉最后一个/之后到=为止的内容
        int i = fileLocalPath.indexOf("=");
        int k = fileLocalPath.lastIndexOf("/");
        // Only when the first "=" lies after the last "/" is the text from that slash through the
        // "=" removed, e.g. ".../img/id=a.png" becomes ".../img/a.png". String.replace removes
        // every occurrence of that text, not just the last one.
        if (fileLocalPath.indexOf("=") > 0 && i > k) {
            fileLocalPath = fileLocalPath.replace(fileLocalPath.substring(k + 1, i + 1), "");
        }
        pushSingleImagePopupWindow(fileLocalPath);
    }

    @JavascriptInterface
    public void playExamAudio(String url) {
        // 补充完整的url地址
        url = paperUrl.substring(0, paperUrl.lastIndexOf("/") + 1) + url;
        if (url.endsWith(".mp3") || url.endsWith(".m4a")) {
            // The local copy mirrors the remote path with the scope prefix removed, under dirName;
            // the containment check refuses any path that resolves outside dirName.
            String fileLocalPath = dirName + url.replace(scope, "");
            if (!isInsideFolder(dirName, fileLocalPath)) {
                return;
            }
            File sourceFile = new File(fileLocalPath);
            if (sourceFile.exists()) {
                // A cached file plays at once; otherwise the parent presenter downloads it, and
                // the true flag distinguishes this from the attachment download below.
                startMediaPlayer(sourceFile);
            } else {
                mPresenter.downloadVideo(url, fileLocalPath, true);
            }
        }
    }

    @JavascriptInterface
    public void downloadAttachFile(String url, String title) {
        // 以/exam开头的路径补充为完整地址
        if (url.startsWith("/exam")) {
            // Paths starting with "/exam" are prefixed with scope minus its own "/exam", so the
            // segment is not doubled.
            url = scope.replace("/exam", "") + url;
        }

        String path = SDCardUtils.SDPath(this, "exam");
        // With no exam folder available the download is skipped silently.
        if (path == null) {
            return;
        }
        String folder = path;
        // The page-supplied title becomes the file name inside the exam folder; isInsideFolder
        // rejects titles that escape it, such as ones containing "../".
        path = path + title;
        if (!isInsideFolder(folder, path)) {
            return;
        }
        mPresenter1.downloadVideo(url, path, false);
    }

    // Compares canonical paths, which resolves "..", "." and links. The base always gets a
    // trailing separator first, so a sibling such as ".../exam2" does not count as inside
    // ".../exam". Any IOException counts as outside.
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void toastInfo(String text) {
        ToastUtils.showToast(text);
    }

    @JavascriptInterface
    public String getUserExamId() {
        // Null until loadExamPaperResult has run.
        return userExamId;
    }

    @JavascriptInterface
    @SuppressLint("UseValueOf")
    public String getUserAnswer(String qid) {
        if (userAnswers == null) return null;
        // Parses qid as a long, so a non-numeric id throws NumberFormatException. An unknown id,
        // or a call before loadUserAnswerResult, returns null.
        return userAnswers.get(new Long(qid));
    }

    @JavascriptInterface
    @SuppressLint("UseValueOf")
    public String getQuestionAnswer(String qid) {
        if (questionAnswers == null) return null;
        return questionAnswers.get(new Long(qid));
    }

    public void loadExamPaper(String url) {
        mPresenter1.loadExamPaper(url);
    }

    @Override
    public void loadExamPaperResult(ExamResult result) {
        try {
            // The record, its paper address, its scope and the user exam id are all kept in fields
            // because later callbacks and the JavaScript methods read them.
            mRecordResult = result;
            // The tablet flag is stored on the record so isTablet and the later branches all read
            // one value.
            mRecordResult.setTablet(isPad());
            paperUrl = mRecordResult.url;
            scope = mRecordResult.context;
            userExamId = mRecordResult.userExam.id;
            loadResultPaper(paperUrl, mRecordResult.context);
            //获取错题本数据
            getErrorBook();
        } catch (Exception e) {
            // Any failure in this step, such as a missing userExam, ends the chain here with a
            // toast instead of continuing.
            e.printStackTrace();
            closeLoading();
            showToast(R.string.request_data_from_svr_fail);
        }
    }

    @Override
    public void loadExamPaperFail(final String url) {
        DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.note), getString(R.string.request_paper_fail), getString(R.string.retry_label), getString(R.string.exit_label), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                //重新加载
                loadExamPaper(url);
            }

            @Override
            public void onNegativeActionClicked() {
                // Exit tells the caller to refresh and resets the timer before closing.
                setResult(ExamBaseActivity.RESULT_CODE_REFRESH_EXAM);
                resetTimer();
                finish();
            }
        });
    }

    private void loadResultPaper(String url, String context) {
        mPresenter1.loadResultPaper(url, context);
    }

    @Override
    public void loadResultPaperResult(String result) {
        // 替换js和css的引用
        Pattern pattern = Pattern.compile(replaceJs);
        Matcher matcher = pattern.matcher(result);
        if (matcher.find()) {
            String fileName = matcher.group(1);
            result = result.replaceFirst(replaceJs, "<script src=\"" + jsName + "\" type=\"text/javascript\"></script>");
        }
        pattern = Pattern.compile(replaceCss);
        matcher = pattern.matcher(result);
        if (matcher.find()) {
            String fileName = matcher.group(1);
            result = result.replaceFirst(replaceCss, "<link href=\"" + cssName + "\" rel=\"stylesheet\" type=\"text/css\" />");
        }
        // Later reloads (tablet mode and onQuestionResultClick) reuse this rewritten HTML, so the
        // rewrite must happen before it is stored.
        paperHtml = result;
        downloadAudios();
        parseQuestionGroup(paperHtml);
        // Next step of the chain: standard answers, then user answers.
        loadPaperAnswer();
    }

    @Override
    public void loadResultPaperFail() {
        DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.note), getString(R.string.request_paper_fail), getString(R.string.retry_label), getString(R.string.exit_label), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                //重新加载
                showLoading();
                // Retries with the address and scope stored from the exam record.
                loadResultPaper(paperUrl, scope);
            }

            @Override
            public void onNegativeActionClicked() {
                setResult(ExamBaseActivity.RESULT_CODE_REFRESH_EXAM);
                finish();
            }
        });

    }

    private void loadUserAnswer() {
        // The user-answer endpoint is built from the record's context path and user exam id.
        String url = mRecordResult.context + "/student/exam/myanswer/list/" + mRecordResult.userExam.id;
        mPresenter1.loadUserAnswer(url);
    }

    @Override
    public void loadUserAnswerResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            if (success) {
                JSONArray array = object.getJSONArray("answers");
                // Fresh map and list on every successful response, replacing the static ones from
                // any earlier load.
                userAnswers = new HashMap<Long, String>();
                resultList = new ArrayList<>();
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        object = (JSONObject) array.get(i);
                        Long quId = object.getLong("id");//题目id
                        // Strips opening and closing p and span tags (either case) with their
                        // attributes before normalizing commas, the same cleaning applied to
                        // standard answers so the two can be compared as strings.
                        String answer = object.getString("answer").replaceAll("</?(p|P|span|SPAN)[^>]*>", "");
                        answer = ExamBaseActivity.AnswerUtils.replaceCommas(answer);
                        boolean right = object.getBoolean("right");
                        String file = object.getString("file");
                        //答案
                        String tempResult = "{\"answer\":\"" + answer + "\",\"right\":\"" + right + "\",\"file\":\"" + file + "\"}";
                        userAnswers.put(quId, tempResult);

                        // A question counts as correct only when a standard answer exists and
                        // equals the cleaned user answer exactly. If the standard answers never
                        // loaded, resultList stays empty.
                        if (questionAnswers != null && questionAnswers.get(quId) != null) {
                            JSONObject questionAnswerSet = new JSONObject(questionAnswers.get(quId));
                            //如果相同都为正确
                            if (questionAnswerSet.getString("answer").equals(answer)) {
                                resultList.add(quId);
                            }
                        }

                    }
                }
                // WebView work is posted to the UI thread because this callback is not assumed to
                // run on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mRecordResult.isTablet()) {
                            showFirstQuestion();
                        } else {
                            // Tablets get the whole rewritten paper, with paperUrl as base so
                            // relative resources resolve.
                            wv_examContent.loadDataWithBaseURL(paperUrl, paperHtml, "text/html", "UTF-8", null);
                        }
                    }
                });

            } else {
                showToast(object.getString("errMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success, a server error or an exception alike, so the loading dialog always
        // closes here.
        closeLoading();
    }

    private void loadPaperAnswer() {
        final String url = mRecordResult.context + "/student/exam/answer/" + mRecordResult.userExam.id;
        mPresenter1.loadPaperAnswer(url);
    }

    @Override
    public void loadPaperAnswerResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            if (success) {
                // Built before loadUserAnswer is called, which is what lets loadUserAnswerResult
                // compare against it.
                questionAnswers = new HashMap<Long, String>();

                JSONArray array = object.getJSONArray("answers");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    object = (JSONObject) array.get(i);
                    Long quId = object.getLong("questionId");
                    String answer = object.getString("answer").replaceAll("</?(p|P|span|SPAN)[^>]*>", "");
                    answer = ExamBaseActivity.AnswerUtils.replaceCommas(answer);
                    String hint = object.getString("hint");
                    hint = ExamBaseActivity.AnswerUtils.replaceCommas(hint);
                    int type = object.getInt("type");//题目类型
                    //答案
                    String tempResult = "{\"type\":" + type + ",\"answer\":\"" + answer + "\",\"hint\":\"" + hint + "\"}";
                    questionAnswers.put(quId, tempResult);
                }
                // Loading stays open; loadUserAnswerResult closes it.
                loadUserAnswer();
            } else {
                // On failure the chain stops here, so user answers are never requested.
                closeLoading();
                showToast(object.getString("errMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            closeLoading();
            showToast(R.string.request_data_from_svr_fail);
        }

    }

    //加载第一道题
    private void showFirstQuestion() {
        // Expects qList, filled by parseQuestionGroup, to hold at least one question.
        showQuestion(qList.get(0));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open dialog is closed when the configuration changes.
        cancelDialog();
    }

    @Override
    protected void setAdpater(int qType, MyGridView myGridView, ArrayList<QuestionInfo> questionInfo) {
        // The adapter receives resultList so each cell can show whether that question was answered
        // correctly; the activity is the click callback.
        myGridView.setAdapter(new ExamQuestionResultStateAdapter(this, qType, resultList, questionInfo, this));

    }

    @Override
    public void onStop() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // stopLoading is posted to the UI thread, where WebView calls belong.
                    wv_examContent.stopLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView settings are set up again on resume and JavaScript is disabled on pause, both in
        // the parent.
        super.InitWvParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        super.setJavaScriptEnabled2False();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the parent teardown.
        if (mPresenter1 != null) {
            mPresenter1.onDestroy();
        }
        super.onDestroy();
    }

    // 观看单张图片
    @SuppressLint("RtlHardcoded")
    public void pushSingleImagePopupWindow(String fileLocalPath) {

        // A full-height, full-width dialog anchored to the right with a half-strength dim behind
        // it; touches outside do not close it.
        final Dialog popView = new Dialog(this);
        popView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popView.setContentView(R.layout.popup_view_attach_single_image_exam);
        popView.setCanceledOnTouchOutside(false);

        Window window = popView.getWindow();
        if (window != null) {
            //窗口靠右显示，铺满屏幕
            window.setGravity(Gravity.RIGHT);
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().dimAmount = 0.5f;
        }

        ImageView img = (ImageView) popView.findViewById(R.id.img);
        // decodeFile returns null for a missing or unreadable file, which leaves the image view
        // empty rather than failing.
        Bitmap upLoadBitmap = BitmapFactory.decodeFile(fileLocalPath);
        img.setImageBitmap(upLoadBitmap);

        // Tapping the background or the back icon both close the preview; the delete icon is
        // hidden because attachments here are view-only.
        popView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popView.cancel();
            }
        });

        popView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popView.cancel();
            }
        });

        popView.findViewById(R.id.img_delete).setVisibility(View.GONE);
        popView.show();
    }

    private boolean querySupportIntent() {
        return true;
    }

    @Override
    public void onQuestionResultClick(QuestionInfo questionInfo) {
        cancelDialog();

        // Phones swap in the chosen question. Tablets jump inside the already loaded paper, first
        // reloading the paper HTML when the current URL does not contain "about:blank".
        if (!mRecordResult.isTablet()) {
            //更新webView和题号
            showQuestion(questionInfo);
        } else {
            if (wv_examContent.getUrl().contains("about:blank")) {
                wv_examContent.loadUrl("javascript:__ShowQuestionById(" + questionInfo.getId() + ")");
            } else {
                wv_examContent.loadDataWithBaseURL(paperUrl, paperHtml, "text/html", "UTF-8", null);
                wv_examContent.loadUrl("javascript:__ShowQuestionById(" + questionInfo.getId() + ")");
            }
        }

    }

    @JavascriptInterface
    public void addErrorBook(String qid, String result) {
        //是复合题，走复合题逻辑
        if (curQuestion.isComplex()) {
            runOnUiThread(() -> {
                wv_examContent.loadUrl("javascript:getQuestionStrCompound('" + qid + "','" + result + "')");
            });
            return;
        }

        doErrorBookApi(qid, result);
    }

    @JavascriptInterface
    public void doErrorBookApi(String qid, String result) {
        // Does nothing before the exam record has loaded.
        if (mRecordResult == null) {
            return;
        }
        String url = mRecordResult.context + "/myQuestions/questions/add/" + qid + "/" + mRecordResult.userExam.id + "/json";
        // Posts the page-supplied result as the "json" form field to the add endpoint for this
        // question and user exam.
        PostRequest req = (PostRequest) OkGo.post(url).params("json", result);
        req.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean == null) {
                    showToast("添加失败：返回数据为空或无法解析");
                    return;
                }

                // The page to notify depends on whether the current question is complex:
                // sub-question pane for complex ones, main pane otherwise.
                if (curQuestion.isComplex()) {
                    if (wv_subContent != null) {
                        wv_subContent.loadUrl("javascript:__addedMistake()");
                    }
                } else {
                    if (wv_examContent != null) {
                        wv_examContent.loadUrl("javascript:__addedMistake()");
                    }
                }
                // Recording the id locally lets isAddErrorBook report it at once without
                // refetching the list.
                errorBookMaps.put(qid, qid);
                showToast(baseBean.msg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                showToast("添加失败：" + (e != null ? e.getMessage() : ""));
            }
        });
    }


    // Set of question ids already in the wrong-question book, keyed and valued by the same id;
    // getErrorBook and successful adds fill it.
    private Map<String, String> errorBookMaps = new HashMap<>();

    public void getErrorBook() {
        // Only fetched when answers may be seen. The list comes from exam_main_server rather than
        // the context path used by the other requests.
        if (!mRecordResult.allowSeeAnswer) {
            return;
        }
        String url = mRecordResult.exam_main_server + "/myQuestions/questionList/" + mRecordResult.userExam.id + "/qidList";
        GetRequest req = OkGo.get(url);
        req.execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(String aString, Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(aString);
                    JSONArray array = jsonObject.getJSONArray("records");
                    // Each record's questId is added. Parse errors are only logged, leaving the
                    // map as it was.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String key = obj.getString("questId");
                            errorBookMaps.put(key, key);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isAddErrorBook(String qid) {
        // Answers false for unknown ids or before getErrorBook has returned.
        if (errorBookMaps != null) {
            return errorBookMaps.containsKey(qid);
        }
        return false;
    }

    @JavascriptInterface
    public boolean isEnterExam() {
        // Fixed answers to the page: this screen is never the answering screen, and the
        // join-error-book control is always shown.
        return false;
    }

    @JavascriptInterface
    public boolean isShowJoinErrorBook() {
        return true;
    }
}
