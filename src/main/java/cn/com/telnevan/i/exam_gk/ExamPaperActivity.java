/*
 * Runs a timed exam in two WebViews. The steps chain through presenter callbacks. First the exam
 * record loads (loadExamPaperResult), then the paper HTML (loadPaperResult). For client-judged
 * exams the correct answers come next (loadExamAnswerResult), then the user's saved answers
 * (loadUserAnswersResult), which shows the resume question and starts the countdown. JavaScript
 * bridge methods let the page report answers, read them back, attach photos, download files and
 * play audio. Answers are saved one step behind in saveAnswer, either to the server or to the
 * local DAO when offline. Final submission sends every pending answer before finishExam. The state
 * shared across all of this is mExamPaper, userAnswers, hasLoading and rightAnswers.
 */
package cn.com.telnevan.i.exam_gk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;
import cn.com.telnevan.i.bean.my_study.exam.FinishExamBean;
import cn.com.telnevan.i.bean.my_study.exam.QuestionInfo;
import cn.com.telnevan.i.dao.ExamResultDetailDao;
import cn.com.telnevan.i.dao.ExamResultDetailDaoImpl;
import cn.com.telnevan.i.exam_gk.adapter.ExamQuestionStatetAdapter;
import cn.com.telnevan.i.exam_gk.bean.BaseBean;
import cn.com.telnevan.i.exam_gk.bean.ExamPaper;
import cn.com.telnevan.i.exam_gk.contract.ExamContract;
import cn.com.telnevan.i.exam_gk.other.EduSharedPreferences;
import cn.com.telnevan.i.exam_gk.presenter.ExamPresenter;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.GlideImageLoader;
import cn.com.telnevan.i.utils.MD5Utils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.exam.KeyboardLayout;
import cn.com.telnevan.i.view.my_study.exam.MyGridView;
import cn.com.telnevan.i.view.my_study.exam.SplitView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.edu.hxdd_player.utils.TimeUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ExamPaperActivity extends PaperBaseActivity implements ExamContract.View, ExamQuestionStatetAdapter.QuestionInfoAdapterCallback {
    /**
     * Intent extra keys. URL, EXAM_TITLE, EXAM_PID, COME_FROM and RECORD are read in onCreate, and
     * EXAM_TITLE is also passed on to the finished-exam screen.
     */
    public static final String URL ="url";
    public static final String EXAM_TITLE ="exam_title";
    public static final String EXAM_PID ="exam_pid";
    public static final String RECORD ="record";
    public static final String COME_FROM = "come_from";
    public static final String EXAM_SETTING = "exam_setting";
    public static final String EXAM_FACE_CONFIG = "EXAM_FACE_CONFIG";
    public static final String EXAM_RECORD_ID = "EXAM_RECORD_ID";
    private String examUrl ;
    private String pid;
    private String examName;
    private String  come_from;
    private int itemWidth;
    /**
     * Countdown in whole seconds. It is set from userExam.leftTime (milliseconds) divided by 1000
     * and lowered by one on each timerTasker tick.
     */
    private int leftSeconds;
    /**
     * Posts timerTasker. removeTimeTasker sets this field to null and nothing here creates a new
     * one, so once stopped the countdown cannot be restarted in this activity.
     */
    private Handler timerHandler = new Handler();//倒计时handler
    private TextView tv_exam_timer;
    private ExamContract.Presenter mPresenter;
    /**
     * Set to false in onResume before examChange runs. While it is true, examChange returns at
     * once.
     */
    private boolean isFirstTime = true;
    private ExamResultDetailDao detailDao;
    private ExamPaper mExamPaper;
    /**
     * Becomes true in loadExamPaperResult. onServiceError uses it to choose between a retry dialog
     * and closing the screen.
     */
    private boolean loadexampaper_success;
    private int pic_count;

    /**
     * Snapshot of the answer most recently sent by saveAnswer. It is written in onSuccess whatever
     * the server's success flag says, and finishExamFail resends it on exit.
     */
    private ExamResultDetail last;

    /**
     * Maps a question id to the JSON text built by putUserAnswer. It stays null until
     * loadUserAnswersResult runs. Its size is taken as the answered count in checkSubmitPaper.
     */
    private LongSparseArray<String> userAnswers;
    /**
     * Reads the exam extras, builds the presenter and looks up both content panes. The paper
     * itself loads either at once or after the first-use guide is dismissed. All later loading is
     * driven by presenter callbacks.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.splitview_paper_gk);
        adapterToolbar(findViewById(R.id.include_toolbar));
        examName = getIntent().getStringExtra(EXAM_TITLE);
        setTitleAndBackspace(examName);
        examUrl = getIntent().getStringExtra(URL);
        pid  = getIntent().getStringExtra(EXAM_PID);
        come_from  = getIntent().getStringExtra(COME_FROM);
        isRecord  = getIntent().getBooleanExtra(RECORD,false);
        // the presenter registers itself through setPresenter
        new ExamPresenter(this);
        // mPresenter is only non-null here because the constructor call above has already called
        // setPresenter. Moving this line above it would hand null to the base class.
        setParentPresenter(mPresenter);
        mSplitView = (SplitView) findViewById(R.id.split_view);
        View view = findViewById(R.id.wv_exam_content);
        // Both panes inflate the same layout: a WebView plus previous and next arrows. Callbacks
        // for complex questions go to the sub pane and all others to the main pane.
        wv_examContent = (WebView) view.findViewById(cn.com.telnevan.zk.R.id.webview);
        imgContentPre = (ImageView) view.findViewById(R.id.img_pre);
        imgContentNext = (ImageView) view.findViewById(R.id.img_next);

        View sub_view = findViewById(R.id.wv_sub_ontent);
        wv_subContent = (WebView) sub_view.findViewById(cn.com.telnevan.zk.R.id.webview);
        imgSubContentPre = (ImageView) sub_view.findViewById(R.id.img_pre);
        imgSubContentNext = (ImageView) sub_view.findViewById(R.id.img_next);

        tv_subBar = (TextView) findViewById(R.id.tv_sub_bar);
        tv_play = (TextView) findViewById(R.id.tv_play_show);
        tv_exam_timer = (TextView) findViewById(R.id.tv_exam_timer);

        toolbar.inflateMenu(R.menu.menu_view_exam);
        detailDao = new ExamResultDetailDaoImpl(this);
        // Tablets, and users whose name is already flagged in the "userexam" preferences, load the
        // paper directly. Everyone else gets the guide popup one second later, and the paper loads
        // only when they tap it.
        if (userHasExamed(EduSharedPreferences.getValue("user_name")) || isPad()) {
            loadExamPaper(examUrl, 0, null);
        } else {
            popupHandler.sendEmptyMessageDelayed(0, 1000);
        }
        String model = Build.MODEL;
        // For one device model prefix, both WebViews are switched to software rendering.
        if (model != null && model.toLowerCase().startsWith("mi 2")) {
            wv_examContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wv_subContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The sub pane and its bar start hidden until a complex question needs them.
        wv_subContent.setVisibility(View.GONE);
        tv_subBar.setVisibility(View.GONE);
        initCLickEvent();
        initFace();
    }

    /**
     * Wires the toolbar's answer-sheet action to the question navigator and the back arrow to the
     * exit rules. It also makes each keyboard-hide event after the first one save the typed
     * answer.
     */
    private void initCLickEvent(){
        MenuItem menu_item = (MenuItem) toolbar.getMenu().findItem(R.id.menu_nav);
        MenuTextView nav = (MenuTextView) menu_item.getActionView();
        nav.setMenuTextView(getString(R.string.icon_answer_sheet), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                navQuestions(false);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // examStarted becomes true on the page's first getUserAnswer call. Before the
                // paper renders, the arrow leaves with the refresh result; after that it only asks
                // to submit.
                if(examStarted) {
                    checkSubmitPaper();
                }else{
                    setResult(RESULT_CODE_REFRESH_EXAM);
                    Logger.e("退出了-----------toolbar.setNavigationOnClickListener--------------");
                    removeTimeTasker();
                    resetTimer();
                    finish();
                }
            }
        });
        KeyboardLayout keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboardLayout);
        if (keyboardLayout != null) {
            keyboardLayout.setOnKeyBoardStateChangeListener(new KeyboardLayout.OnKeyBoardStateChangeListener() {
                @Override
                public void onKeyBoardStateChange(int state) {
                    // keyboard hidden
                    if (state == -2) {
                        // The first hidden-state event is skipped. Each later one calls save() so
                        // text typed into a question is flushed when the keyboard closes.
                        if (FirstTime) {
                            FirstTime = false;
                        } else {
                            ExamPaperActivity.this.save();
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 0 is a fresh load. Types 1, 2 and 3 come from the retry dialog in onServiceError, and
     * loadExamPaperResult uses them to replay a save, a final save or a finish with result_detail.
     */
    private void loadExamPaper(String examUrl, int type, ExamResultDetail result_detail) {
        mPresenter.loadExamPaper(examUrl, type, result_detail);
    }
    private void loadPaper( String url) {
        mPresenter.loadPaper(url);
    }
    /**
     * Returns false when nothing is stored under the name or when reading the preferences throws.
     */
    private boolean userHasExamed(String user_name) {
        Logger.w(user_name);
        boolean userexam = false;
        try {
            SharedPreferences settings = getSharedPreferences("userexam", MODE_PRIVATE);
            userexam = settings.getBoolean(user_name, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return userexam;
    }
    private void setUserExamed(String user_name) {
        Logger.w(user_name);
        try {
            SharedPreferences userSettings = getSharedPreferences("userexam", MODE_PRIVATE);
            SharedPreferences.Editor userEditor = userSettings.edit();
            userEditor.putBoolean(user_name, true);
            // commit writes synchronously, so the flag is on disk before the popup closes.
            userEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }
    private void loadExamAnswer() {
        // A client-judged paper first fetches the correct answers so scores can be computed on the
        // device; loadExamAnswerResult then calls loadUserAnswers. Other papers go straight to the
        // user's saved answers.
        if (mExamPaper.userExam.clientJudge) {
            String answersUrl = mExamPaper.context + "/student/exam/answer/" + mExamPaper.userExam.userExamId;
            mPresenter.loadExamAnswer(answersUrl);
        } else {
            loadUserAnswers();
        }
    }
    private void loadUserAnswers() {
        // The URL is built from the exam context and userExamId; the reply is handled by
        // loadUserAnswersResult.
        String my_answersUrl = mExamPaper.context + "/student/exam/myanswer/list/" + mExamPaper.userExam.userExamId;
        mPresenter.loadUserAnswers(my_answersUrl);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cancelDialog();
    }
    /**
     * Each answer-sheet grid gets userAnswers so cells can show which questions have answers, and
     * this activity as the click callback (onQuestionInfoClick).
     */
    @Override
    protected void setAdpater(int pos, MyGridView gridView, ArrayList<QuestionInfo> qList2) {
        gridView.setAdapter(new ExamQuestionStatetAdapter(this, pos, userAnswers, qList2, this));
    }
    /**
     * During an exam, back never leaves the screen directly. An about:blank URL means the page
     * content is still the data loaded into the WebView, so back asks to submit. Any other URL
     * means the view has navigated away, so the whole paper (tablet) or the current question
     * (phone) is reloaded. Before the exam starts, back finishes with the refresh result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (examStarted) {
                if(mExamPaper.isTablet()){
                    //平板
                    if(wv_examContent.getUrl().contains("about:blank")){
                        checkSubmitPaper();
                    }else{
                        wv_examContent.loadDataWithBaseURL(paperUrl,paperHtml,"text/html","UTF-8", null);
                    }
                }else{
                    //非平板
                    if(wv_examContent.getUrl().contains("about:blank")){
                        checkSubmitPaper();
                    }else{
                        setWebViewContent(paperUrl, curQuestion);
                    }
                }
                // Returning true consumes the key so the activity is not closed by the default
                // handler.
                return true;
            } else {
                setResult(RESULT_CODE_REFRESH_EXAM);
                Logger.e("退出了---------------onKeyDown(++++setResult(RESULT_CODE_REFRESH_EXAM---");
                removeTimeTasker();
                resetTimer();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Bridge methods like this one are called by page script on the WebView's background bridge
     * thread, which is why the methods that touch views hop to runOnUiThread.
     */
    @JavascriptInterface
    public boolean isTablet() {
        return mExamPaper.isTablet();
    }
    @JavascriptInterface
    public boolean hasPainerApp(){
        return querySupportIntent();
    }
    /**
     * Called when the page's photo button is pressed. On tablets it records the question id that
     * the later upload is filed under, then asks for storage permission before opening the picker.
     */
    @JavascriptInterface
    public void enterPainterApp(final String questionId) {
        if(isPad()){
            currentAttachQuestionId = questionId;
            currentAttachQuestionId.substring(2);
        }
        onPermissions();
    }
    /**
     * Sets up the singleton picker for one image with the camera button, no crop and single mode.
     * It opens the grid with request code 111, which onActivityResult handles. isCamera stays true
     * until a result arrives.
     */
    public void choisePhotoType() {
        isCamera = true;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);                      //允许多选
        imagePicker.setSaveRectangle(false);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        startActivityForResult(new Intent(this, ImageGridActivity.class), 111);  //打开相册

    }
    /**
     * Asks for read-storage permission. On grant it opens the picker; on denial or an error it
     * shows the same toast.
     */
    private void onPermissions(){
        RxPermissions.getInstance(ExamPaperActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    choisePhotoType();
                }else{
                    ToastUtils.showToast("未开启存储权限，无法显示手机照片");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast("未开启存储权限，无法显示手机照片");
            }
        });

    }
    /**
     * Removes one name from the comma-separated upload list of the current question, then passes
     * the remaining list to the page's __uploadedCallBack. For the list "x,y", removing "y" strips
     * ",y" to leave "x", and removing "x" strips the leading name to leave ",y".
     */
    @JavascriptInterface
    public void deleteAttachFile(String id, final String AttachFileNameList) {
        runOnUiThread(() -> {
            String hasLoadingNames = hasLoading.get(currentAttachQuestionId);
            if (hasLoadingNames == null) hasLoadingNames = "";
            String list = "";
            // A name at the very start has no comma before it, so it is removed without one. Any
            // later name is removed together with its leading comma.
            if (hasLoadingNames.startsWith(AttachFileNameList)) {
                list = hasLoadingNames.replace(AttachFileNameList, "");
            } else {
                list = hasLoadingNames.replace("," + AttachFileNameList, "");
            }
            if (list.length() == 1) {
                //如果剩下的就是一个“,”的话，就表示全部删除了，所以整个都给清掉
                list = "";
            }
            if (TextUtils.isEmpty(list)) {
                //全删完了以后就就直接把它合掉
                hasLoading.remove(id);
            } else {
                hasLoading.put(currentAttachQuestionId, list);
            }
            // The callback goes to whichever pane shows the current question: the sub pane for
            // complex questions, the main pane otherwise.
            if (!curQuestion.isComplex()) {
                wv_examContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + list + "','" + scope + "')");
            } else {
                wv_subContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + list + "','" + scope + "')");
            }

        });
    }


    /**
     * Turns the page's image reference into something Glide can load. A relative path gets the
     * scope prefix with "/exam" removed. A path still starting with "/exam/" maps to the local
     * exam directory: "/exam/a/b.png" keeps "/a/b.png" and appends it to that directory.
     */
    @JavascriptInterface
    public void viewAttachImage(String rawImageUrl, String id, String imageName) {
        String imageUrl = rawImageUrl;
        if ((!imageUrl.startsWith("http://")) && (!imageUrl.startsWith("https://"))) {
            imageUrl = scope.replace("/exam", "") + imageUrl;
        }
        if (imageUrl.startsWith("/exam/")) {
            String fileName = imageUrl.substring(5);
            imageUrl = SDCardUtils.SDPath(this, "exam") + fileName;
            int i = imageUrl.indexOf("=");
            int ii = imageUrl.lastIndexOf("/");
            // Handles an "=" after the last slash, as in ".../get?name=x.png". The text from after
            // the slash through the "=" is removed, leaving ".../x.png", so the local file is
            // found by plain name.
            if ((i > 0) && (i > ii)) {
                imageUrl = imageUrl.replace(imageUrl.substring(ii + 1, i + 1), "");
            }
        }
        String finalImageUrl = imageUrl;
        // The dialog must be built on the UI thread because bridge calls arrive on another thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                pushSingleImagePopupWindow(finalImageUrl, id, imageName);
            }

        });
    }
    /**
     * Resolves url against the paper's folder. With paperUrl "h/s/p/index.html" and url "a.mp3",
     * mUrl is "h/s/p/a.mp3". Only .mp3 and .m4a are handled. The local copy sits under dirName
     * with scope stripped and is refused if it resolves outside dirName. An existing copy is
     * played; otherwise the presenter downloads it.
     */
    @JavascriptInterface
    public void playExamAudio(String url) {
        String paperParent = paperUrl.substring(0, paperUrl.lastIndexOf("/") + 1);
        String mUrl = paperParent + url;
        if ((mUrl.endsWith(".mp3")) || (mUrl.endsWith(".m4a"))) {
            String localMedia = dirName + mUrl.replace(scope, "");
            if (!isInsideDir(String.valueOf(dirName), localMedia)) {
                return;
            }
            File file = new File(localMedia);
            if (file.exists()) {
                startMediaPlayer(file);
            } else {
                mPresenter.downloadVideo(mUrl, localMedia, true);
            }
        }
    }
    @JavascriptInterface
    public void downloadAttachFile(String downloadUrl, String fileName) {
        String url = downloadUrl;
        if (url.startsWith("/exam"))
            url = scope.replace("/exam", "") + url;
        String dir = SDCardUtils.SDPath(this, "exam");
        if (dir == null) {
            return;
        }
        String savePath = dir + fileName;
        if (!isInsideDir(dir, savePath)) {
            return;
        }
        mPresenter.downloadAttachFile(url, savePath);
    }
    /**
     * Canonical paths resolve "..", "." and links before the prefix test. The prefix always ends
     * in a separator, so for base "/sd/exam" the target "/sd/exam2/x" is rejected and "/sd/exam/x"
     * is accepted. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    @JavascriptInterface
    public void setTop(int top) {
        top_2 = top;
    }
    /**
     * Counts unanswered questions as qsNum minus the number of stored answers. With 20 questions
     * and 17 answers the dialog reports 3 unanswered; with nothing unanswered, or qsNum 0, it just
     * asks to confirm. Only the positive button acts, by running submitPaper(false).
     */
    @Override
    public void checkSubmitPaper() {
        int unComplete = 0;
        if (qsNum > 0) {
            if (userAnswers != null) {
                unComplete = qsNum - userAnswers.size();
            } else {
                unComplete = qsNum;
            }
        }
        DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.note), unComplete > 0 ? "还有" + unComplete + "道题目未作答，确认交卷？" : "确认提交试卷吗？", null, null, new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitPaper(false);
                    }
                });
            }

            @Override
            public void onNegativeActionClicked() {

            }
        });
    }
    /**
     * Entry point for submitting, both confirmed (force false) and on timeout (force true). It
     * reloads the locally stored answers for this exam. When no answer is pending, the first
     * stored one becomes the pending answer. With nothing to send it finishes at once; otherwise
     * saveAnswer's final mode sends the pending answer, then each stored one, then finishes.
     */
    public void submitPaper(boolean force) {
        showLoading();
        Logger.e("submitPaper-------------force-------------" + force);
        cancelDialog();
        // Without a loaded paper there is nothing to submit against, so the timer is stopped and
        // the screen closed.
        if (mExamPaper == null) {
            showToast("网络连接失败，无法提交试卷");
            removeTimeTasker();
            resetTimer();
            finish();
            return;
        }
        mExamPaper.offlineAnswers = detailDao.listAnswerByUserExamId(mExamPaper.userExam.userExamId, false);
        if ((mExamPaper.lastUserSaveAnswer == null) && (mExamPaper.offlineAnswers.size() > 0)) {
            mExamPaper.lastUserSaveAnswer = mExamPaper.offlineAnswers.get(0);
        }
        if ((mExamPaper.lastUserSaveAnswer == null) || (TextUtils.isEmpty(mExamPaper.lastUserSaveAnswer.getAnswer()))) {
            finishExam(force);
        } else {
            saveAnswer(mExamPaper.lastUserSaveAnswer, true, force);
        }
    }
    /**
     * Client-judged papers get totalScore from the device-side scoring before the presenter
     * submits. The timer is stopped first so a tick cannot trigger a second submission. The
     * outcome arrives in finishExamResult or finishExamFail.
     */
    private void finishExam(boolean force) {
        Logger.e("finishExam--------------------------");
        if (mExamPaper.userExam.clientJudge) {
            mExamPaper.totalScore = countTotalScore();
        }
        removeTimeTasker();
        mPresenter.finishExam(mExamPaper, force);
    }
    /**
     * Returns 0 when either the correct answers or the user answers are missing. Otherwise it adds
     * up countAnswerScore for each stored answer, looking up its correct answer by the same
     * question id.
     */
    private float countTotalScore() {
        float result = 0;
        if ((rightAnswers == null) || (userAnswers == null)) {
            return 0;
        }
        for (int i = 0; i < userAnswers.size(); i++) {
            long qpId = userAnswers.keyAt(i);
            String answer = userAnswers.get(qpId);
            AnswerObject object = rightAnswers.get(qpId);
            float score = countAnswerScore(object, answer);
            result += score;
        }
        return result;
    }
    /**
     * All-or-nothing scoring. Type 1 needs an exact string match. Type 2 ignores order: the
     * lengths must match, and removing each submitted character from the correct answer must leave
     * nothing. With correct "ABD", "DBA" earns the full score, while "ABC" leaves "D" and earns 0.
     * Every other type earns 0.
     */
    private float countAnswerScore(AnswerObject object, String submitAnswer) {
        float sumScore = 0;
        boolean isRight = true;
        int type = object.getType();
        if ((type != 1) && (type != 2)) {
            return 0;
        }
        String answer = object.getAnswer();
        if (type == 1) {
            if (answer.equals(submitAnswer)) {
                sumScore = object.getScore();
            } else {
                sumScore = 0;
            }
        } else {
            if (answer.length() == submitAnswer.length()) {
                for (int i = 0; i < submitAnswer.length(); i++) {
                    String retStr = "" + submitAnswer.charAt(i);
                    answer = answer.replace(retStr, "");
                }
                if (answer.length() != 0) {
                    isRight = false;
                }
            } else {
                isRight = false;
            }
            if (isRight) {
                sumScore = object.getScore();
            } else {
                sumScore = 0;
            }
        }
        return sumScore;
    }
    /**
     * An offline, non-final save only writes to the local DAO. Every other save posts the answer
     * to the server. On a client-judged paper, score and right are set first from the correct
     * answers. The callbacks then decide between deleting the local copy, chaining the next final
     * save, or keeping the answer locally and showing an error dialog.
     */
    private void saveAnswer(final ExamResultDetail resultDetail, final boolean isFinalSave, final boolean forceSubmit) {
        if (resultDetail == null) return;
        if (!mExamPaper.online && !isFinalSave) {
            detailDao.saveOrUpdateAnswer(
                    mExamPaper.getUserExam().userExamId,
                    resultDetail.getPaperSuitQuestionId(),
                    resultDetail.getQuestionId(),
                    resultDetail.getAnswer(),
                    false);
        } else {
            if (mExamPaper.getUserExam().clientJudge) {
                if (rightAnswers != null) {
                    AnswerObject ao = rightAnswers.get(resultDetail.getQuestionId());
                    if (ao != null) {
                        float rightScore = countAnswerScore(ao, resultDetail.getAnswer());
                        resultDetail.setScore(rightScore);
                        // An answer counts as right only when it earns the question's full score.
                        if (rightScore == ao.getScore()) {
                            resultDetail.setRight(true);
                        } else {
                            resultDetail.setRight(false);
                        }
                    }
                }
            }
            PostRequest request = (PostRequest) OkGo.post(mExamPaper.context + "/student/exam/myanswer/newSave/" + mExamPaper.getUserExam().userExamId + "/" + resultDetail.getQuestionId())
                    .params("psqId", resultDetail.getPaperSuitQuestionId() + "", new boolean[0])
                    .params("answer", resultDetail.getAnswer(), new boolean[0]);
            // A missing right or score is sent as "false" or "0" so that both parameters are
            // always present in the signature.
            if (resultDetail.getRight() != null) {
                request.params("right", resultDetail.getRight() + "", new boolean[0]);
            } else {
                request.params("right", "false", new boolean[0]);
            }
            if (resultDetail.getScore() != null) {
                request.params("score", resultDetail.getScore() + "", new boolean[0]);
            } else {
                request.params("score", "0", new boolean[0]);
            }
            // The attach parameter carries the comma-separated upload list for this question. It
            // is added only when that list exists and is not empty.
            String key = resultDetail.getQuestionId() + "";
            if (hasLoading.containsKey(key)) {
                if (hasLoading.get(key) != null && !TextUtils.isEmpty(hasLoading.get(key))) {
                    request.params("attach", hasLoading.get(key), new boolean[0]);
                }
            }
            request.params("questionId", resultDetail.getQuestionId(), new boolean[0]);
            request.params("stime", System.currentTimeMillis() + "", new boolean[0]);
            // The signature covers every parameter added so far, including stime. MD5Utils.sign
            // runs over the parameter map, "&key=" plus questionId and userExamId joined together
            // is appended, and the MD5 of that string is sent as "m". Any parameter added after
            // "m" would not be covered.
            String sign = resultDetail.getQuestionId() + mExamPaper.getUserExam().userExamId;
            String md5 = MD5Utils.sign(request.getParams().urlParamsMap);
            md5 += "&key=" + sign;
            Log.e("test", "md5:" + md5);
            sign = MD5Utils.encodeMD5String(md5);
            request.params("m", sign, new boolean[0]);
            // Snapshot of the detail. The callbacks use the values that were actually sent even if
            // SaveItem changes mExamPaper.lastUserSaveAnswer in the meantime.
            final ExamResultDetail lastUserSaveAnswer = new ExamResultDetail();
            lastUserSaveAnswer.setAnswer(resultDetail.getAnswer());
            lastUserSaveAnswer.setId(resultDetail.getId());
            lastUserSaveAnswer.setQuestionId(resultDetail.getQuestionId());
            lastUserSaveAnswer.setRight(resultDetail.getRight());
            lastUserSaveAnswer.setScore(resultDetail.getScore());
            lastUserSaveAnswer.setUserExamId(resultDetail.getUserExamId());
            lastUserSaveAnswer.setPaperSuitQuestionId(resultDetail.getPaperSuitQuestionId());
            request.execute(new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(BaseBean success, Call call, Response response) {
                    closeLoading();
                    last = lastUserSaveAnswer;
                    if (mExamPaper.lastUserSaveAnswer == null) {
                        mExamPaper.lastUserSaveAnswer = new ExamResultDetail();
                    }
                    // Rebuilds the pending answer from the latest SaveItem values, so the next
                    // save sends what the page last reported.
                    if (mExamPaper.qId != 0) {
                        mExamPaper.lastUserSaveAnswer.setQuestionId(mExamPaper.qId);
                        mExamPaper.lastUserSaveAnswer.setPaperSuitQuestionId(mExamPaper.psqId);
                        mExamPaper.lastUserSaveAnswer.setAnswer(mExamPaper.answer);
                        mExamPaper.lastUserSaveAnswer.setUserExamId(mExamPaper.getUserExam().userExamId);
                    }
                    // On success the local copy is deleted and the stored list reread. A final
                    // save then sends the next stored answer, recursively, until the list is empty
                    // and finishExam runs. With three stored answers, that means three chained
                    // posts and then the finish.
                    if (success.success) {
                        if ((mExamPaper.offlineAnswers != null) && (mExamPaper.offlineAnswers.size() > 0)) {
                            detailDao.delete(lastUserSaveAnswer.getUserExamId(), lastUserSaveAnswer.getQuestionId());
                            mExamPaper.offlineAnswers = detailDao.listAnswerByUserExamId(mExamPaper.getUserExam().userExamId, false);
                        }
                        if (isFinalSave) {
                            if ((mExamPaper.offlineAnswers != null) && (mExamPaper.offlineAnswers.size() > 0)) {
                                saveAnswer(mExamPaper.offlineAnswers.get(0), true, forceSubmit);
                            } else {
                                finishExam(forceSubmit);
                            }
                        }
                    } else {
                        // The server refused the answer. A forced submit just closes the screen.
                        // Otherwise the answer is kept in the local DAO and the service-error
                        // dialog offers a retry.
                        if (forceSubmit) {
                            removeTimeTasker();
                            resetTimer();
                            finish();
                        } else {
                            detailDao.saveOrUpdateAnswer(
                                    mExamPaper.getUserExam().userExamId,
                                    lastUserSaveAnswer.getPaperSuitQuestionId(),
                                    lastUserSaveAnswer.getQuestionId(),
                                    lastUserSaveAnswer.getAnswer(),
                                    false);
                            onServiceError(mExamPaper, isFinalSave ? "finalSave" : "save", last, success.errMsg);
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On a network failure a forced submit still tries to finish. Otherwise the
                    // answer is stored locally and onNetworkError offers offline mode or a retry.
                    if (forceSubmit) {
                        finishExam(true);
                    } else {
                        detailDao.saveOrUpdateAnswer(mExamPaper.getUserExam().userExamId,
                                lastUserSaveAnswer.getPaperSuitQuestionId(),
                                lastUserSaveAnswer.getQuestionId(),
                                lastUserSaveAnswer.getAnswer(),
                                false);
                        ExamPaperActivity.this.onNetworkError(isFinalSave ? "finalSave" : "save");
                    }
                }
            });
        }
    }
    /**
     * Called by the page whenever an answer changes. The ids are parsed as longs, so non-numeric
     * text throws. An empty answer deletes the stored entry; otherwise the answer is stored with
     * the question's current upload list. A pending answer for a different question is sent at
     * this point, so answering q5 and then touching q6 posts q5. The current answer becomes the
     * new pending one. A qId of 0 changes neither.
     */
    @JavascriptInterface
    public void SaveItem(String questionId, String psqId, String answer) {
        mExamPaper.qId = Long.parseLong(questionId);
        mExamPaper.psqId = Long.parseLong(psqId);
        mExamPaper.answer = answer;
        if (mExamPaper.qId != 0) {
            if (TextUtils.isEmpty(answer)) {
                userAnswers.remove(mExamPaper.qId);
            } else {
                if(hasLoading.containsKey(questionId)){
                    putUserAnswer(mExamPaper.qId, answer, hasLoading.get(questionId));
                }else{
                    putUserAnswer(mExamPaper.qId, answer, "");
                }
            }
        }
        if ((mExamPaper.lastUserSaveAnswer != null) && (mExamPaper.lastUserSaveAnswer.getQuestionId() != mExamPaper.qId)) {
            saveAnswer(mExamPaper.lastUserSaveAnswer, false, false);
        }
        if (mExamPaper.lastUserSaveAnswer == null) {
            mExamPaper.lastUserSaveAnswer = new ExamResultDetail();
        }
        if (mExamPaper.qId != 0) {
            mExamPaper.lastUserSaveAnswer.setQuestionId(mExamPaper.qId);
            mExamPaper.lastUserSaveAnswer.setPaperSuitQuestionId(mExamPaper.psqId);
            mExamPaper.lastUserSaveAnswer.setAnswer(answer);
            mExamPaper.lastUserSaveAnswer.setUserExamId(mExamPaper.userExam.userExamId);
        }
    }
    /**
     * Server-side failure handling. A non-empty server message is only toasted. Before the paper
     * has loaded, the screen closes. Otherwise a non-cancelable dialog appears. Retry reloads the
     * exam with type 1, 2 or 3 so loadExamPaperResult replays the failed step with exam. The
     * negative button exits, except after a plain save, where it only closes the dialog.
     */
    private void onServiceError(final ExamPaper mExamPaper, final String when, final ExamResultDetail exam, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(errMsg);
            return;
        }
        String tip = "网络服务发生错误！";
        if ((when.equals("finalSave")) || (when.equals("submit"))) {
            tip += "已答题目的答案暂存在客户端中！";
            if (mExamPaper.userExam.suspendContinue) {
                tip += "该考试支持续考，您可以选择\"退出\"后，通过\"继续考试\"功能重新提交！";
            }
        }
        if (!loadexampaper_success) {
            ToastUtils.showToast(this, R.string.request_data_from_svr_suspend);
            removeTimeTasker();
            resetTimer();
            Logger.e("退出了-----------if (!loadexampaper_success) {)--------------");
            finish();
            return;
        }
        if (wv_examContent == null)
            return;
        final String tip2 = tip;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFragment fragment;
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        super.onPositiveActionClicked(fragment);
                        if (when.equals("save")) {
                            loadExamPaper(examUrl, 1, exam);
                        } else if (when.equals("finalSave")) {
                            loadExamPaper(examUrl, 2, exam);
                        } else if (when.equals("submit")) {
                            loadExamPaper(examUrl, 3, exam);
                        }
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                        if (!when.equals("save")) {
                            Logger.e("退出了-----------when.equals(\"finalSave\")--------------");
                            removeTimeTasker();
                            resetTimer();
                            finish();
                        }
                    }
                };
                builder.title(getString(R.string.note));
                builder.message(tip2);
                builder.positiveAction(getString(R.string.retry_label));
                builder.negativeAction(getString(R.string.cancel));
                // The second negativeAction call replaces the label set just above, so every case
                // except a plain save shows "exit".
                if (!when.equals("save")) {
                    builder.negativeAction(getString(R.string.exit_label));
                }
                fragment = DialogFragment.newInstance(builder);
                fragment.setCancelable(false);
                // Any exception from showing the fragment is caught so the error path itself
                // cannot crash.
                try {
                    fragment.show(getSupportFragmentManager(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Network-failure dialog. After a plain save, the positive button switches to offline mode
     * (online false, so later saves go to the DAO) and the negative button retries the pending
     * answer. After a final save or submit, the positive button retries that step and the negative
     * button exits with the refresh result.
     */
    private void onNetworkError(final String when) {
        String tip = "";
        if (when.equals("save")) {
            tip = "连接网络失败， 您是否进入离线考试模式？";
        } else {
            tip += "网络连接失败，无法提交试卷。如退出考试，可在考试记录中通过“继续考试”功能再次提交试卷。\n";
            tip += "";
        }
        if (wv_examContent == null)
            return;
        final String tip2 = tip;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        super.onPositiveActionClicked(fragment);
                        if (when.equals("save")) {
                            mExamPaper.online = false;
                        } else if (when.equals("finalSave")) {
                            saveAnswer(mExamPaper.lastUserSaveAnswer, true, false);
                        } else if (when.equals("submit")) {
                            finishExam(false);
                        }
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                        if (when.equals("save")) {
                            saveAnswer(mExamPaper.lastUserSaveAnswer, false, false);
                        } else {
                            setResult(RESULT_CODE_REFRESH_EXAM);
                            Logger.e("退出了-----------setResult(RESULT_CODE_REFRESH_EXAM)--------------");
                            removeTimeTasker();
                            resetTimer();
                            finish();
                        }
                    }

                };
                builder.title(getString(R.string.note));
                builder.message(tip2);
                if (when.equals("save")) {
                    builder.positiveAction(getString(R.string.ok));
                    builder.negativeAction(getString(R.string.retry_label));
                } else {
                    builder.positiveAction(getString(R.string.retry_label));
                    builder.negativeAction(getString(R.string.exit_label));
                }
                DialogFragment fragment = DialogFragment.newInstance(builder);
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(), null);
            }
        });
    }
    @JavascriptInterface
    public void toastInfo(String info) {
        ToastUtils.showToast(info);
    }
    @JavascriptInterface
    public String getUserExamId() {
        return mExamPaper.userExam.userExamId;
    }
    /**
     * The page calls this for each question as it renders. The first call marks the exam as
     * started. It returns the stored JSON text, or null before answers have loaded. If that JSON
     * holds a non-empty "file", the list is copied into hasLoading so later saves send it as
     * attach. A non-numeric qid throws NumberFormatException.
     */
    @JavascriptInterface
    @SuppressLint("UseValueOf")
    public String getUserAnswer(String qid) {
        examStarted = true;
        if (userAnswers == null) {
            return null;
        }
        long long_qid = new Long(qid).longValue();
        String raw_answer = userAnswers.get(long_qid);
        if(!TextUtils.isEmpty(raw_answer)&&!"null".equals(raw_answer)) {
            Map map = (Map) JSON.parse(raw_answer);
            // Concatenating with "" turns a missing value into the text "null", hence the extra
            // check below.
            String file = map.get("file") + "";
            if (!TextUtils.isEmpty(file)&&!"null".equals(file)) {
                hasLoading.put(qid, file);
            }
        }
        return raw_answer;
    }
    /**
     * Request 0 is the finished-exam screen returning, so this screen closes with the refresh
     * result. Request 101 (camera, using filePhoto) and request 111 (picker, first selected item)
     * both compress the photo and then upload it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            setResult(RESULT_CODE_REFRESH_EXAM);
            Logger.e("退出了-----------if (requestCode == 0)--------------");
            finish();
        }else if (requestCode == 101 && resultCode == RESULT_OK) {
            isCamera = false;
            zipImage(filePhoto.getPath());
        } else if (requestCode == 111 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            isCamera = false;
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String filePath = images.get(0).path;
            zipImage(filePath);
        }
    }
    @Override
    protected void onStop() {
        // Stops loading in the main WebView when the activity leaves the foreground.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv_examContent.stopLoading();
            }
        });
        super.onStop();
    }
    /**
     * Reapplies the WebView settings, records the time the user came back, and resumes timeUtil
     * when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.InitWvParams();
        isFirstTime = false;
        backTime = System.currentTimeMillis();
        examChange();
        if (timeUtil != null) {
            timeUtil.resume();
        }
    }
    /**
     * Disables JavaScript through the base class, records the time the user left, and pauses
     * timeUtil when one exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        super.setJavaScriptEnabled2False();
        outTime = System.currentTimeMillis();
        examChange();
        if (timeUtil != null) {
            timeUtil.pause();
        }
    }

    /**
     * Compresses the image asynchronously at Luban's third gear. Only a successful compression
     * leads to an upload; a failure shows a toast with the error message.
     */
    private void zipImage(String filePath) {
        Luban.get(this)
                .load(new File(filePath))
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        submitAttach(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("图片压缩错误：" + e.getMessage());
                    }
                }).launch();
    }
    /**
     * Uploads the file as a form part. A reply with success true carries tmpFileName. The entry
     * "tmpFileName/originalName" is appended to the question's upload list, so "t1/a.jpg" plus a
     * new upload becomes "t1/a.jpg,t2/b.jpg". It is also stored in userAnswers with an empty
     * answer, and the full list goes to the page's __uploadedCallBack on the UI thread. A success
     * false reply changes nothing.
     */
    private void submitAttach(final String filePath) {
        ((PostRequest) OkGo.post(scope + "/student/exam/question/attaches/upload/filePath/form")
                .params("file", new File(filePath))).execute(new JsonCallback<String>() {

            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                try {
                    final JSONObject json = new JSONObject(response);
                    if (json.getBoolean("success")) {
                        final String tmpFileName = json.getString("tmpFileName");
                        ExamPaperActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                String name = tmpFileName + "/" + FileUtils.getFilename(filePath);
                                if ((hasLoading != null) && (hasLoading.get(currentAttachQuestionId) != null)) {
                                    String value = hasLoading.get(currentAttachQuestionId);
                                    value += ("," + name);
                                    hasLoading.put(currentAttachQuestionId, value);
                                } else {
                                    hasLoading.put(currentAttachQuestionId, name);
                                }
                                if ((userAnswers != null) && (userAnswers.get(Long.valueOf(currentAttachQuestionId)) != null)) {
                                    String value = userAnswers.get(Long.valueOf(currentAttachQuestionId));
                                    value += ("," + name);
                                    putUserAnswer(Long.valueOf(currentAttachQuestionId), "", value);
                                } else {
                                    putUserAnswer(Long.valueOf(currentAttachQuestionId), "", name);
                                }
                                String file=hasLoading.get(currentAttachQuestionId);
                                if (curQuestion.isComplex()) {
                                    wv_subContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + file + "','" + scope
                                            + "')");
                                } else {
                                    wv_examContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + file + "','" + scope
                                            + "')");
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Full-screen, right-aligned dialog at 50% dim that shows one attachment through Glide. The
     * background and the back icon close it. The delete icon removes imageName from the current
     * question's upload list exactly as deleteAttachFile does, tells the page, and closes the
     * dialog.
     */
    @SuppressLint("RtlHardcoded")
    public void pushSingleImagePopupWindow(final String filename, final String id, final String imageName) {
        final String qid = "q_" + id;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_view_attach_single_image_exam);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().dimAmount = 0.5f;
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        Glide.with(this)
                .load(filename)
                .into(img);
        dialog.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String hasLoadingNames = hasLoading.get(currentAttachQuestionId);
                        if (hasLoadingNames == null) hasLoadingNames = "";
                        String list = "";
                        if (hasLoadingNames.startsWith(imageName)) {
                            list = hasLoadingNames.replace(imageName, "");
                        } else {
                            list = hasLoadingNames.replace("," + imageName, "");
                        }
                        if (list.length() == 1) {
                            //如果剩下的就是一个“,”的话，就表示全部删除了，所以整个都给清掉
                            list = "";
                        }
                        if (TextUtils.isEmpty(list)) {
                            //全删完了以后就就直接把它合掉
                            hasLoading.remove(id);
                        } else {
                            hasLoading.put(currentAttachQuestionId, list);
                        }
                        if (!curQuestion.isComplex()) {
                            wv_examContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + list + "','" + scope + "')");
                        } else {
                            wv_subContent.loadUrl("javascript:__uploadedCallBack('" + currentAttachQuestionId + "','" + list + "','" + scope + "')");
                        }
                        dialog.cancel();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Maps a question id, held as a string, to its comma-separated upload names. userAnswers uses
     * long keys for the same ids, so code moving between the two converts the id.
     */
    private Map<String, String> hasLoading = new HashMap<String, String>();
    /**
     * Replaces any earlier entry for qid with JSON text. For answer "B" and no file, the stored
     * text is {"answer":"B","file":""}.
     */
    private void putUserAnswer(long qid, String answer, String file) {
        StringBuffer buf = new StringBuffer();
        buf.append("{\"answer\":\"").append(answer).append("\",").append("\"file\":\"").append(file).append("\"}");
        userAnswers.put(qid, buf.toString());
    }
    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }
    @Override
    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }
    /**
     * Stores the exam record and the tablet flag on every call. Type 0 is the first load: it fixes
     * scope and fetches the paper HTML. Types 1, 2 and 3 come only from onServiceError retries and
     * replay a save, a final save or a finish with detail.
     */
    @Override
    public void loadExamPaperResult(ExamPaper result, ExamResultDetail detail) {
        mExamPaper = result;
        mExamPaper.setTablet(isPad());
        loadexampaper_success = true;
        paperUrl = mExamPaper.url;
        if (mExamPaper.type == 0) {
            scope = mExamPaper.context;
            Logger.e("0的时候读取考卷内容-------------------");
            loadPaper(paperUrl);
        } else if (mExamPaper.type == 1) {
            Logger.e("保存答案-------------------");
            saveAnswer(detail, false, false);
        } else if (mExamPaper.type == 2) {
            Logger.e("保存答案,最后一次-------------------");
            saveAnswer(detail, true, false);
        } else if (mExamPaper.type == 3) {
            Logger.e("完成考卷-------------------");
            finishExam(false);
        }
    }
    /**
     * Starts the answer-loading chain, correct answers first where the paper needs them.
     */
    private void getPicCount() {
        loadExamAnswer();
    }

    /**
     * Spreads pic_count markers evenly over the question list. The count is capped at the list
     * size, the step is size / count, and positions step-1, 2*step-1 and so on are marked false
     * until pic_count entries exist. With 10 questions and 3 markers the step is 3, so questions
     * 2, 5 and 8 are marked.
     */
    private void initCount() {
        if (pic_count > 0 && qList.size() > 0) {
            if (pic_count > qList.size()) {
                pic_count = qList.size();
            }
            int div = qList.size() / pic_count;
            for (int i = div - 1; i < qList.size(); i = i + div) {
                pic_map.put(qList.get(i).getPosition(), false);
                if (pic_map.size() >= pic_count) {
                    break;
                }
            }
        }
    }
    @Override
    public void loadExamPaperFail(String msg) {
        finish();
    }
    /**
     * An empty reply is ignored. Textarea questions on a phone, when the exam allows photo answers
     * (bit 0 of subjAnswerType, so 3 qualifies and 2 does not), get an "add photo" button and a
     * hint after each textarea. Audio downloads then start, the question groups are parsed from
     * the HTML, and answer loading begins. Any exception closes the loading dialog and shows a
     * toast.
     */
    @Override
    public void loadPaperResult( String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            paperHtml = result;
            if (paperHtml.indexOf("ui-question-textarea") > 0) {
                if(querySupportIntent()&&!isPad()&&(mExamPaper.userExam.subjAnswerType&1) == 1){//手机、安装了画图app、支持拍照
                    paperHtml = paperHtml.replace("</textarea>","</textarea> <button id=\"btn_open_painter\"><span>" + "添加照片" + "</span></button> <p style='font-size:14px;color:#ec8580;'>答题需要画图或者写计算过程的可在纸上完成，拍照成一张图上传。如需删除图片，可点击图片，右上角删除</p>");
                }

            }
            downloadAudios();
            if (paperHtml != null) {
                android.util.Log.v("test", "html:" + paperHtml);
                parseQuestionGroup(paperHtml);
            }
            getPicCount();
        } catch (Exception e) {
            e.printStackTrace();
            closeLoading();
            ToastUtils.showToast(ExamPaperActivity.this, R.string.request_data_from_svr_fail);
        }
    }
    @Override
    public void loadPaperFail( String msg) {
        finish();
    }
    @Override
    public void finishExamResult(final FinishExamBean bean) {
        startExamFinishedActivity(bean);
    }

    /**
     * Passes the title and the two visibility flags. The score and result URLs are added only when
     * the exam allows them. Request code 0 makes this screen close when the finished screen
     * returns. If anything throws, for example a null bean, the server's message or a generic
     * failure is toasted instead.
     */
    private void startExamFinishedActivity(final FinishExamBean bean) {
        try {
            Logger.e("finishExamResult!!!--------------------------");
            Intent intent = new Intent(ExamPaperActivity.this, ExamFinishedActivity.class);
            intent.putExtra(EXAM_TITLE, examName);
            intent.putExtra("scoreSecret", bean.userExam.scoreSecret);
            intent.putExtra("allowSeeResult", bean.userExam.allowSeeResult);
            if (!bean.userExam.scoreSecret) {
                intent.putExtra("scoreUrl", bean.scoreUrl);
            }
            if (bean.userExam.allowSeeResult) {
                intent.putExtra("resultUrl", bean.resultUrl);
            }
            startActivityForResult(intent, 0);
            resetTimer();
        } catch (Exception e) {
            try {
                if (bean != null && !TextUtils.isEmpty(bean.errMsg)) {
                    ToastUtils.showToastInUIQueue(bean.errMsg);
                } else {
                    ToastUtils.showToast(ExamPaperActivity.this, R.string.request_data_from_svr_fail);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    private void sendServer(){
    }
    /**
     * Retry runs the full submitPaper flow again, stored answers included. Exit resends the last
     * sent answer as a final save, then stops the timer and closes the screen.
     */
    @Override
    public void finishExamFail() {
        Logger.e("finishExamFail--------------------------");
        DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.note), "访问服务器失败", "重试", "退出", new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                submitPaper(false);
                removeTimeTasker();
            }

            @Override
            public void onNegativeActionClicked() {
                saveAnswer(last, true, false);
                removeTimeTasker();
                resetTimer();
                finish();
            }
        });

    }
    private void toFace() {

    }
    /**
     * The presenter's Object-typed overload passes a null detail, so a retry reloads the exam
     * without an answer to replay.
     */
    @Override
    public void onServiceError(ExamPaper mExamPaper, String when, Object exam, String errMsg) {
        onServiceError(mExamPaper, when, (ExamResultDetail) null, errMsg);
    }
    /**
     * Rebuilds rightAnswers from the "answers" array (questionId, type, answer, score), then moves
     * on to the user's answers. If success is false or the JSON is malformed, the chain stops
     * after a toast, and the paper is not shown.
     */
    @Override
    public void loadExamAnswerResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                rightAnswers = new LongSparseArray<AnswerObject>();
                JSONArray correctAnswerArray = jsonObject.getJSONArray("answers");
                int length = correctAnswerArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject correctAnswerJson = (JSONObject) correctAnswerArray.get(i);
                    long qpId = correctAnswerJson.getLong("questionId");
                    int type = correctAnswerJson.getInt("type");
                    String answer = correctAnswerJson.getString("answer");
                    float score = (float) correctAnswerJson.getDouble("score");
                    rightAnswers.put(qpId, new AnswerObject(qpId, type, answer, score));
                }
                loadUserAnswers();
            } else {
                showToast(R.string.request_data_from_svr_fail);
            }
        } catch (JSONException e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Starts userAnswers afresh. The server's answers come first; each has p and span tags
     * stripped, commas normalized, and its file list kept. Answers from the local DAO follow with
     * an empty file list and override server entries for the same question. The resume question is
     * the last id seen, and 0 means the first question.
     */
    @Override
    public void loadUserAnswersResult(String result) {
        userAnswers = new LongSparseArray<String>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                long last = 0;
                JSONArray lastCorrectAnswerArray = jsonObject.getJSONArray("answers");
                if (lastCorrectAnswerArray != null) {
                    int length = lastCorrectAnswerArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject lastCorrectAnswer = (JSONObject) lastCorrectAnswerArray.get(i);
                        long id = lastCorrectAnswer.getLong("id");
                        // Removes opening and closing p or span tags of either case, so "<p>A</p>"
                        // becomes "A".
                        String answer = lastCorrectAnswer.getString("answer").replaceAll("</?(p|P|span|SPAN)[^>]*>", "");
                        answer = ExamBaseActivity.AnswerUtils.replaceCommas(answer);
                        String file = lastCorrectAnswer.getString("file");
                        if (i == (length - 1)) {
                            last = id;
                        }
                        putUserAnswer(id, answer, file);
                    }
                }
                // The local DAO is queried here with a null flag rather than the false used in
                // submitPaper.
                List<ExamResultDetail> dList = detailDao.listAnswerByUserExamId(mExamPaper.userExam.userExamId, null);
                int dListSize = dList.size();
                for (ExamResultDetail ed : dList) {
                    last = ed.getQuestionId();
                    putUserAnswer(ed.getQuestionId(), ed.getAnswer(), "");
                }
                QuestionInfo lastQuestionInfo;
                if (last == 0) {
                    lastQuestionInfo = qList.get(0);
                } else {
                    lastQuestionInfo = qMap.get(last); // 用户进入考试后的上一次答的题目的id
                }
                // A phone shows just the resume question, and for complex questions the split view
                // is told the timer's height. A tablet loads the whole paper into the main
                // WebView.
                if (!mExamPaper.isTablet()) {
                    if (lastQuestionInfo.isComplex()) {
                        mSplitView.timerHeight = tv_exam_timer.getLayoutParams().height;
                    }
                    showQuestion(lastQuestionInfo);//非平板
                } else {
                    wv_examContent.loadDataWithBaseURL(paperUrl, paperHtml, "text/html", "UTF-8", null);//平板
                }
                // The timer runs only for timed exams. A leftTime of 5400000 ms gives 5400
                // seconds, first displayed as "89:59" one second later. Untimed exams set the
                // timer view to null.
                if (mExamPaper.userExam.limitTime > 0) {
                    leftSeconds = (int) (mExamPaper.userExam.leftTime / 1000);
                    tv_exam_timer.setVisibility(View.VISIBLE);
                    timerHandler.postDelayed(timerTasker, 1000);
                } else {
                    tv_exam_timer = null;
                }
            } else {
                showToast(R.string.request_data_from_svr_fail);
            }
        } catch (Exception e) {
            closeLoading();
            showToast(e.getMessage());
        }
    }
    /**
     * On phones, text already typed is saved before another question is shown. On tablets the page
     * scrolls to the question through __ShowQuestionById; if the view has navigated away from the
     * paper, the paper is reloaded first.
     */
    @Override
    public void onQuestionInfoClick(QuestionInfo questionInfo) {
        cancelDialog();
        if (!mExamPaper.isTablet()) {
            if (textarea) {
                save();
            }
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
    public boolean isEnterExam() {
        return true;
    }

    /**
     * Called from the ExamPresenter constructor in onCreate; every presenter call in this activity
     * depends on it.
     */
    @Override
    public void setPresenter(ExamContract.Presenter presenter) {
        mPresenter = presenter;
    }
    private boolean takePhoto = false;
    private boolean examStarted = false;
    /**
     * Filled only for client-judged papers, keyed by question id; it stays null otherwise.
     */
    private LongSparseArray<AnswerObject> rightAnswers = null;

    /**
     * One correct answer as sent by the server. Type 1 is compared exactly, type 2 as an unordered
     * set of characters, and other types score 0 in countAnswerScore.
     */
    private  class AnswerObject {
        long questionId;
        int type;
        String answer;
        float score;

        public AnswerObject(long questionId, int type, String answer, float score) {
            super();
            this.questionId = questionId;
            this.type = type;
            this.answer = answer;
            this.score = score;
        }

        public long getQuestionId() {
            return questionId;
        }

        public int getType() {
            return type;
        }

        public String getAnswer() {
            return answer;
        }

        public float getScore() {
            return score;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler popupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
                final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.exam_paper_popup, null);
                final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                ImageView know = (ImageView) layout.findViewById(R.id.popup_image3);
                know.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        loadExamPaper(examUrl, 0, null);
                        setUserExamed(EduSharedPreferences.getValue("user_name"));
                        popup.dismiss();
                    }
                });
                popup.showAtLocation(wv_examContent, Gravity.CENTER, 0, 0);
            }
        }
    };
    /**
     * Lets the keyboard listener ignore the first hidden-state event.
     */
    boolean FirstTime = true;

    /**
     * Lets the presenter clean up, closes the loading dialog and detaches both WebViews.
     * Exceptions are swallowed so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            closeLoading();
            if (mSplitView != null) {
                mSplitView.removeView(wv_examContent);
                mSplitView.removeView(wv_subContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    /**
     * Runs on the UI thread, where ticks are posted. It drops any pending tick and nulls the
     * handler, so later calls do nothing.
     */
    private void removeTimeTasker(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timerHandler != null) {
                    Logger.e("timerTasker------timerHandler.removeCallbacks(timerTasker)--------------------");
                    timerHandler.removeCallbacks(timerTasker);
                    timerHandler = null;
                }
            }
        });
    }

    /**
     * Each branch returns, so the method's only effect on state is clearing isToFace when it is
     * set.
     */
    private void examChange(){
        if(isFirstTime) {
            return;
        }
        if(isSubmit){
            return;
        }
        if(isToFace){
            isToFace = false;
            return;
        }
        if(mExamPaper!=null&&mExamPaper.userExam!=null&&!TextUtils.isEmpty(mExamPaper.userExam.userExamId)) {
            return;
        }
    }
    /**
     * Both buttons dismiss the dialog and, when submit is true, force a submission. isSubmit is
     * set first so examChange returns early while that happens.
     */
    private void showMessageDialog(final String msg, final boolean submit){
        isSubmit = submit;
        DialogUtils.showDialog(this, "提示", msg, "确定", "", new DialogUtils.OnDialogListener2() {
            @Override
            public void onPositiveActionClicked(Dialog dialog) {
                dialog.dismiss();
                if(submit){
                    submitPaper(true);
                }
            }
            @Override
            public void onNegativeActionClicked(Dialog dialog) {
                dialog.dismiss();
                if(submit){
                    submitPaper(true);
                }
            }
        });

    }

    /**
     * Paused and resumed along with the activity when it is set.
     */
    TimeUtil timeUtil;
    int outTimes = 0;
    /**
     * Timestamps taken in onPause and onResume with System.currentTimeMillis.
     */
    long outTime = 0;
    long backTime = 0;
    private boolean isCamera = false;
    private File filePhoto = null;


    //倒计时线程
    private Runnable timerTasker = new Runnable() {

        // Flags local to this runnable, so each colour phase is applied once rather than on every
        // tick.
        private boolean initSet = false;
        private boolean alertSet = false;

        // Each tick takes one second off the count. At zero it saves the typed answer and forces a
        // submission without reposting, which stops the countdown. Otherwise the time shows as
        // m:ss, so 125 seconds reads "2:05" and 600 reads "10:00". The background turns orange at
        // 4 minutes or less (299 seconds or less) and red at 30 seconds or less.
        @Override
        public void run() {
            leftSeconds--;
            if (leftSeconds <= 0) {
                Logger.e("timerTasker------leftSeconds <= 0--------------------"  );
                save();
                submitPaper(true);
            } else {
                if (leftSeconds <= 300) {
                    if (!alertSet) {
                        tv_exam_timer.setBackgroundColor(getResources().getColor(R.color.primary));
                        alertSet = true;
                    }
                    // Warns three seconds before the automatic submission.
                    if (leftSeconds == 3) {
                        ToastUtils.showToastInUIQueue("考试时间已到，将自动提交试卷");
                    }
                } else {
                    if (!initSet) {
                        Logger.e("timerTasker------!initSet--------------------" + initSet  );
                        tv_exam_timer.setBackgroundColor(getResources().getColor(R.color.primary));
                        initSet = true;
                    }
                }

                int minutes = leftSeconds / 60;
                int seconds = leftSeconds % 60;
                if (seconds < 10) {
                    tv_exam_timer.setText(minutes + ":0" + seconds);
                } else {
                    tv_exam_timer.setText(minutes + ":" + seconds);
                }
                if (leftSeconds <= 30) {
                    tv_exam_timer.setBackgroundColor(getResources().getColor(R.color.red_text));
                } else if (minutes <= 4) {
                    tv_exam_timer.setBackgroundColor(getResources().getColor(R.color.orange_text));
                }
                // The next tick is posted before the layout change. The play label is then lifted
                // above the timer with a bottom margin of the timer's height plus 5 pixels.
                timerHandler.postDelayed(this, 1000);
                int h = tv_exam_timer.getHeight();
                int margin = h + 5;
                FrameLayout.LayoutParams mP = (FrameLayout.LayoutParams) tv_play.getLayoutParams();
                mP.setMargins(0, 0, 10, margin);
                tv_play.setLayoutParams(mP);
            }

        }
    };
    private void initFace() {

    }
    /**
     * Always reports true, which hasPainerApp and loadPaperResult rely on.
     */
    private boolean querySupportIntent() {
       return true;
    }
    private void submitFace(FinishExamBean bean) {
    }

    private boolean isSubmit = false;
    /**
     * Read from the RECORD extra in onCreate.
     */
    private boolean isRecord =false;
    boolean isToFace = false;

}
