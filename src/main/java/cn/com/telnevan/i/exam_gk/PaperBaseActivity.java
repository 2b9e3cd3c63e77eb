/*
 * Base exam-paper screen that parses a paper's HTML into question groups, questions and
 * sub-questions, then shows one question at a time in two WebViews. The upper view holds a plain
 * question or a composite question's stem, and the lower view holds the current sub-question.
 * parseQuestionGroup must run before any show method, because it builds qList, qMap, qGroups and
 * the shared head markup that getHtmlWithHeadAndJS wraps around each fragment. Arrow taps,
 * horizontal swipes and the answer-card popup built in navQuestions all lead to setWebViewContent,
 * which updates curQuestion and subPosition, the state the next navigation step reads. Page
 * resources are served from, or downloaded into, a local directory guarded by isInsideDir, and
 * audio links play through a MediaPlayer whose label a once-a-second timer refreshes.
 */
package cn.com.telnevan.i.exam_gk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.QuestionGroup;
import cn.com.telnevan.i.bean.my_study.exam.QuestionInfo;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.NetUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.my_study.exam.MyGridView;
import cn.com.telnevan.i.view.my_study.exam.SplitView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Subclasses supply the answer-card grid adapter and may override the empty hooks for submitting,
 * tablet layout and image loading; the touch listeners below return false so the WebViews still
 * scroll while swipes are detected.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class PaperBaseActivity extends ExamBaseActivity {
    protected static String replaceCss = "<link href=\"(.+)/paper_card2.css\" rel=\"stylesheet\" type=\"text/css\">";
    protected static String replaceJs = "<script src=\"(.+)/paper_card2.js\" type=\"text/javascript\"></script>";
    protected String TV_SUB_TITLE_TEXT_COLOR = "#000000";
    protected String SUB_LINE_COLOR = "#DDDDDD";
    /**
     * Only read in save(): a value above zero adds the __OnKeybordHidden call to the focus-loss
     * call, and it starts at -1, so that extra call is skipped until something sets it positive.
     */
    protected int top_2 = -1;
    /**
     * wv_examContent shows a plain question or a composite question's stem; wv_subContent shows
     * the current sub-question and is hidden for plain questions.
     */
    protected WebView wv_examContent, wv_subContent;
    protected TextView tv_subBar;
    protected TextView tv_play;
    protected SplitView mSplitView;
    float cX, cY;
    int contentLength;
    String images;
    protected PopupWindow qDialog;
    /**
     * paperUrl is the base URL every fragment is loaded against and the directory that relative
     * audio links in paperHtml are resolved from.
     */
    protected String paperHtml, paperUrl, jsessionId;
    /**
     * URL prefix stripped from resource URLs to turn them into paths under dirName;
     * shouldInterceptRequest also matches against it with the http or https scheme removed.
     */
    protected String scope;
    /**
     * sub_complex is true while a composite question with sub-questions is displayed, so save()
     * and the arrows act on the lower view; textarea is true when the displayed fragment contains
     * a ui-question-textarea element, so navigation first saves the answer.
     */
    protected boolean sub_complex, textarea;
    /**
     * Id, as a decimal string, of the question or sub-question whose answer area is currently
     * loaded.
     */
    protected String currentAttachQuestionId;
    /**
     * Number of sub-questions of the displayed composite question, used for the arrow visibility
     * and the "n/total" bar text.
     */
    private int subSize = 0;
    /**
     * Index of the displayed sub-question within curQuestion's subs; it is reset to 0 whenever a
     * different top-level question is chosen by prev or next.
     */
    private int subPosition = 0;
    /**
     * Top-level question last passed to setWebViewContent; for a composite question this is the
     * parent, never the sub-question.
     */
    protected QuestionInfo curQuestion;

    protected String jsName = "file:///android_asset/scripts/paper_cellphone.js";
    protected String cssName = "file:///android_asset/paper/paper_cellphone.css";
    protected String jquery = "<script type=\"text/javascript\" src=\"file:///android_asset/scripts/jquery-1.9.0.min.js\"></script>";
    protected String jquery_mobile = "<script type=\"text/javascript\" src=\"file:///android_asset/scripts/jquery.mobile-1.3.2.min.js\"></script>";
    protected String paper_cellphone = "<script type=\"text/javascript\" src=\"file:///android_asset/scripts/paper_cellphone.js\"></script>";
    protected String paper_cellphone_css = "<link href=\"file:///android_asset/paper/paper_cellphone.css\" rel=\"stylesheet\" type=\"text/css\"/>";
    /**
     * headHtml is the head markup built by replaceHeadHtml during parsing and reused for every
     * fragment; HEAD_HTML is the fixed meta and title prefix it starts with.
     */
    protected String headHtml, HEAD_HTML = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"> \n<title></title> ";
    protected List<QuestionGroup> qGroups;
    /**
     * Top-level questions in document order across all groups; because parseQuestionGroup numbers
     * them consecutively from 0, each question's position equals its index here.
     */
    protected List<QuestionInfo> qList;
    /**
     * Incremented once for every non-composite question, and sub-questions also pass through that
     * branch, so each sub-question adds one as well.
     */
    protected int qsNum = 0;
    /**
     * Holds every top-level question and every sub-question, keyed by the numeric id parsed from
     * the element's id attribute.
     */
    protected LongSparseArray<QuestionInfo> qMap;
    /**
     * Set by showQuestion when the target is a sub-question, so the next setWebViewContent
     * maximizes the sub-question pane; that method clears it again at the end.
     */
    protected boolean isEnterFormNav = false;
    /**
     * Keyed by top-level position: a stored false makes the show methods call startPic for that
     * position, while a missing key or true skips the call.
     */
    protected SparseArray<Boolean> pic_map = new SparseArray<Boolean>();
    protected ImageView imgContentPre, imgContentNext;
    protected ImageView imgSubContentPre, imgSubContentNext;

    @SuppressLint("SetJavaScriptEnabled")
    protected void InitWvParams() {
        wv_examContent.clearCache(true);
        wv_examContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv_examContent.getSettings().setBuiltInZoomControls(false);
        wv_examContent.getSettings().setJavaScriptEnabled(true);
        wv_examContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv_examContent.setWebChromeClient(webChromeClient);
        wv_examContent.setWebViewClient(webViewClient);
        wv_examContent.resumeTimers();
        wv_examContent.addJavascriptInterface(this, "__ExamIns");// 指定this,作为别名
        if (Build.VERSION.SDK_INT >= 21) {
            wv_examContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wv_subContent.clearCache(true);
        wv_subContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv_subContent.getSettings().setBuiltInZoomControls(false);
        wv_subContent.getSettings().setJavaScriptEnabled(true);
        wv_subContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv_subContent.setWebChromeClient(webChromeClient);
        wv_subContent.setWebViewClient(webViewClient);
        wv_subContent.resumeTimers();
        wv_subContent.addJavascriptInterface(this, "__ExamIns");// 指定this,作为别名
        if (Build.VERSION.SDK_INT >= 21) {
            wv_subContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Formats millisecond counts as the minutes and seconds of a date: 95000 gives 01:35 in a
        // time zone with a whole-hour offset.
        dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

        cX = mSplitView.getWidth() / 2.f;
        cY = mSplitView.getHeight() / 2.f;

        // isPad() returns false in this class, so the phone branch with arrows and swipe gestures
        // runs unless a subclass overrides it.
        if (!isPad()) {
            imgContentPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an open keyboard the first tap only hides it and saves, returning
                    // without moving; a later tap then saves and navigates.
                    if (textarea) {
                        boolean isShowKeyboard = isSHowKeyboard();
                        if (isShowKeyboard) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            save();
                            return;
                        } else {
                            save();
                        }
                    }
                    // true lets the step move through the sub-questions of a composite question
                    // before leaving it.
                    showPrevQuestion(true);
                }
            });

            imgContentNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textarea) {
                        boolean isShowKeyboard = isSHowKeyboard();
                        if (isShowKeyboard) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            save();
                            return;
                        } else {
                            save();
                        }
                    }
                    showNextQuestion(true);
                }
            });

            wv_examContent.setOnTouchListener(new View.OnTouchListener() {
                private float downX, downY, X, Y;
                // A swipe counts only when the horizontal travel exceeds 150 px and is larger than
                // the vertical travel.
                private int threshold = 150;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            X = Math.abs(downX);
                            Y = Math.abs(downY);
                            break;
                        case MotionEvent.ACTION_UP:
                            /* 当手指离开的时候 */
                            float upX = event.getX();
                            float upY = event.getY();
                            upX = Math.abs(upX);
                            upY = Math.abs(upY);
                            float xMove = Math.abs(upX - X);//X轴滑动距离
                            float yMove = Math.abs(Y - upY);
                            // Example: down at x=400, up at x=600 with 30 px of vertical drift
                            // gives 200 > 150 and 200 > 30, a right swipe to the previous
                            // question; up at x=200 gives -200 < -150, a left swipe to the next
                            // one.
                            if ((upX - X) > threshold && xMove - yMove > 0) {
                                if (textarea) {
                                    save();
                                }
                                // false here makes a right swipe on the upper view skip any
                                // remaining sub-questions and go straight to the previous
                                // top-level question; the lower view below passes true.
                                showPrevQuestion(false);
                            } else if ((upX - X) < 0 - threshold && xMove - yMove > 0) {
                                if (textarea) {
                                    save();
                                }
                                showNextQuestion(true);//传true
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            wv_subContent.setOnTouchListener(new View.OnTouchListener() {
                private float downX, downY, X, Y;
                private int threshold = 150;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            X = Math.abs(downX);
                            Y = Math.abs(downY);
                            break;
                        case MotionEvent.ACTION_UP:
                            /* 当手指离开的时候 */
                            float upX = event.getX();
                            float upY = event.getY();
                            upX = Math.abs(upX);
                            upY = Math.abs(upY);
                            float xMove = Math.abs(upX - X);//X轴滑动距离
                            float yMove = Math.abs(Y - upY);
                            if ((upX - X) > threshold && xMove - yMove > 0) {
                                if (textarea) {
                                    save();
                                }
                                showPrevQuestion(true);
                            } else if ((upX - X) < 0 - threshold && xMove - yMove > 0) {
                                if (textarea) {
                                    save();
                                }
                                showNextQuestion(true);//传true
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            imgContentPre.setVisibility(View.GONE);
            imgContentNext.setVisibility(View.GONE);
            imgSubContentPre.setVisibility(View.GONE);
            imgSubContentNext.setVisibility(View.GONE);
        }

        // Local root under which every cached image, stylesheet and audio file is stored and
        // checked by isInsideDir.
        dirName = SDCardUtils.SDPath(this, "exam");

        // Toggles playback: while playing it pauses and shows the play icon, otherwise it shows
        // the pause icon and resumes the existing player.
        tv_play.setOnClickListener(new View.OnClickListener() {//播放按钮
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    tv_play.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.audio_play, 0, 0, 0);
                    mMediaPlayer.pause();
                    return;
                }
                tv_play.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.audio_pause, 0, 0, 0);
                mMediaPlayer.start();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the sub bar hidden the upper view is reset to fill its parent; with a composite
        // question shown, the lower view is made to fill its parent in both landscape and
        // portrait.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_subBar != null) {
                    if (tv_subBar.getVisibility() == View.GONE) {
                        wv_examContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        if (sub_complex) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                wv_subContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                wv_subContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Page alerts become toasts, and confirming the JsResult before returning true lets the page's
     * alert() call return without a native dialog.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                ToastUtils.showToastInUIQueue(message);
                result.confirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Triggers the page's lose_focus() in whichever view holds the answer area, the lower one for
     * composite questions, so the page can record the typed answer before the content is replaced.
     */
    public void save() {
        if (sub_complex) {
            if (null != wv_subContent) {
                wv_subContent.loadUrl("javascript:lose_focus()");
                if (top_2 > 0) {
                    wv_subContent.loadUrl("javascript:__OnKeybordHidden()");
                }
            }
        } else {
            if (null != wv_examContent) {
                wv_examContent.loadUrl("javascript:lose_focus()");
                if (top_2 > 0) {
                    wv_examContent.loadUrl("javascript:__OnKeybordHidden()");
                }
            }
        }
    }

    /**
     * Must run before any show method or navQuestions, since it creates qGroups, qList and qMap
     * anew, and qMap has to exist before parseQuestionInfo stores into it.
     */
    protected void parseQuestionGroup(String html) {
        try {
            Document document = Jsoup.parse(html);
            headHtml = replaceHeadHtml(document.head().html());
            Elements questionGroups = document.select("div.ui-question-group"); //获取问题组；
            qGroups = new ArrayList<QuestionGroup>();
            qList = new ArrayList<QuestionInfo>();
            qMap = new LongSparseArray<QuestionInfo>();
            // One counter runs across all groups, so positions are global: two groups with 3 and 2
            // questions give positions 0 to 4.
            int position = 0;
            for (Element e : questionGroups) {
                QuestionGroup qg = new QuestionGroup();
                // Groups with no .ui-question-independency children are still added, with a title
                // and no question list.
                qg.setTitle(e.select(".ui-question-group-title").first().text());
                Elements questionItemEs = e.select(".ui-question-independency");
                if (questionItemEs != null && questionItemEs.size() > 0) {
                    ArrayList<QuestionInfo> questionItems = new ArrayList<QuestionInfo>();
                    for (int i = 0; i < questionItemEs.size(); i++) {
                        Element d = questionItemEs.get(i);
                        QuestionInfo question = parseQuestionInfo(d);
                        question.setPosition(position++);
                        questionItems.add(question);
                        qList.add(question);
                        qMap.put(question.getId(), question);
                    }
                    qg.setQuestions(questionItems);
                }
                qGroups.add(qg);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Recursive: a composite element (class ui-question-4) keeps only its title as content and
     * parses each .ui-question-sub child through this same method.
     */
    protected QuestionInfo parseQuestionInfo(Element e) {
        // Drops the first two characters of the id attribute and parses the rest as a long, so an
        // id "ab42" becomes 42.
        String id = e.attr("id").substring(2);
        boolean isComplex = e.hasClass("ui-question-4");
        boolean isEssay = e.hasClass("ui-question-3");
        String label = e.select(".ui-question-serial-no").first().text();
        QuestionInfo qi = new QuestionInfo(Long.parseLong(id), label, isComplex, isEssay);
        String htmlContent;
        if (isComplex) {
            htmlContent = e.select(".ui-question-title").first().outerHtml();
            Elements subs = e.select(".ui-question-sub");
            if (subs != null && subs.size() > 0) {
                ArrayList<QuestionInfo> subQuestions = new ArrayList<QuestionInfo>();
                for (int i = 0; i < subs.size(); i++) {
                    Element sub = subs.get(i);
                    QuestionInfo dqi = parseQuestionInfo(sub);
                    // Sub-question positions are indexes within their parent, 0 upward, not global
                    // positions.
                    dqi.setPosition(i);
                    dqi.setParent(qi);
                    String subLabel = dqi.getLabel();
                    // Keeps the text after the last dot and wraps it in parentheses, so a sub
                    // label "5.2" becomes "(2)".
                    String tempLabel = subLabel.substring(subLabel.lastIndexOf(".") + 1);
                    dqi.setLabel("(" + tempLabel + ")");
                    subQuestions.add(dqi);
                    // Sub-questions go into qMap only, never into qList, so prev and next move
                    // through them via subPosition.
                    qMap.put(dqi.getId(), dqi);
                }
                qi.setSubs(subQuestions);
            }
        } else {
            qsNum++;
            htmlContent = e.outerHtml();//获取标签本身+内部代码, text 为内部文字
        }
        qi.setContent(htmlContent);
        return qi;
    }

    /**
     * Entry point for jumping to any question or sub-question, for example from the answer card.
     */
    protected void showQuestion(QuestionInfo qi) {
        QuestionInfo showQi = qi;
        // A null question or one with a non-positive id loads nothing new, except that the first
        // question is redrawn when its image flag in pic_map is false; qList must not be empty
        // here.
        if (showQi == null || showQi.getId() <= 0) {
            QuestionInfo qi1 = qList.get(0);
            //判断是否有图片 没有加载出来的话 就去加载图片

            if (pic_map != null && pic_map.get(qi1.getPosition()) != null && !pic_map.get(qi1.getPosition())) {
                setWebViewContent(paperUrl, qi1);
            }
            return;
        }
        // A sub-question is shown through its parent, with subPosition set to the sub's index so
        // setWebViewContent picks it.
        if (showQi.getParent() != null) {
            showQi = showQi.getParent();
            subPosition = qi.getPosition();
            isEnterFormNav = true;
        } else {
            subPosition = 0;
        }
        setWebViewContent(paperUrl, showQi);
        if (pic_map != null && pic_map.get(showQi.getPosition()) != null && !pic_map.get(showQi.getPosition())) {
            startPic(showQi.getPosition());
        }
    }

    /**
     * Prefers stepping back one sub-question within a composite question; otherwise it moves to
     * the previous top-level question starting from its first sub-question, and at position 0 it
     * shows a toast that this is already the first question.
     */
    protected void showPrevQuestion(boolean isBubble) {
        if (curQuestion == null) {
            return;
        } else {
            QuestionInfo showQi = null;
            if (isBubble && curQuestion.isComplex() && subPosition > 0) {
                subPosition--;
                showQi = curQuestion;
            } else if (curQuestion.getPosition() > 0) {
                showQi = qList.get(curQuestion.getPosition() - 1);
                subPosition = 0;
            }
            if (showQi == null) {
                ToastUtils.showToast("已经是第一道题目");
            } else {
                setWebViewContent(paperUrl, showQi);
                if (pic_map != null && pic_map.get(showQi.getPosition()) != null && !pic_map.get(showQi.getPosition())) {
                    startPic(showQi.getPosition());
                }
            }
        }
    }

    /**
     * Mirror of showPrevQuestion: with 3 sub-questions and subPosition 1 it moves to sub 2; at
     * subPosition 2 it moves to the next top-level question with subPosition 0; on the last
     * question it shows a toast that this is already the last question.
     */
    protected void showNextQuestion(boolean isBubble) {
        if (curQuestion == null) {
            return;
        } else {
            QuestionInfo showQi = null;
            int lastPosition = qList.size();
            List<QuestionInfo> qis;
            int subQuestionsSize;
            if (isBubble && (qis = curQuestion.getSubs()) != null) {
                subQuestionsSize = curQuestion.getSubs().size();
                if (subPosition < subQuestionsSize - 1) {
                    subPosition++;
                    showQi = curQuestion;
                } else if (curQuestion.getPosition() < lastPosition - 1) {
                    showQi = qList.get(curQuestion.getPosition() + 1);
                    subPosition = 0;
                }
            } else if (curQuestion.getPosition() < lastPosition - 1) {
                showQi = qList.get(curQuestion.getPosition() + 1);
                subPosition = 0;
            }
            if (showQi == null) {
                ToastUtils.showToast("已经是最后一道题目");
            } else {
                setWebViewContent(paperUrl, showQi);
                if (pic_map != null && pic_map.get(showQi.getPosition()) != null && !pic_map.get(showQi.getPosition())) {
                    startPic(showQi.getPosition());
                }
            }
        }
    }

    /**
     * Central display step: posts the arrow visibility update, loads the HTML, then records
     * curQuestion and stops audio; prev, next and showQuestion all rely on curQuestion and
     * subPosition being set here.
     */
    protected void setWebViewContent(final String baseUrl, QuestionInfo qi) {
        final QuestionInfo showQi = qi;
        if (showQi == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With one question or none both arrows are hidden; on the first question only
                // next shows; on the last question next stays visible while a later sub-question
                // remains.
                if (qList.size() > 1) {
                    if (showQi.getPosition() == 0) {
                        imgContentPre.setVisibility(View.GONE);
                        imgContentNext.setVisibility(View.VISIBLE);
                    } else if (showQi.getPosition() == qList.size() - 1) {
                        imgContentPre.setVisibility(View.VISIBLE);
                        imgContentNext.setVisibility(View.GONE);
                        if (showQi.isComplex() && subPosition >= 0 && showQi.getSubs() != null) {
                            subSize = showQi.getSubs().size();
                            if (subPosition < subSize - 1) {
                                imgContentNext.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        imgContentPre.setVisibility(View.VISIBLE);
                        imgContentNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgContentPre.setVisibility(View.GONE);
                    imgContentNext.setVisibility(View.GONE);
                }
            }
        });

        if (showQi.isComplex() && subPosition >= 0 && showQi.getSubs() != null) {
            //有子问题
            sub_complex = showQi.isComplex();//是否有子问题
            // subPosition must be a valid index into the subs, since it is used directly.
            QuestionInfo subQi = showQi.getSubs().get(subPosition);
            final String titleHtml = getHtmlWithHeadAndJS(true, showQi.getContent());
            final String subHtml = getHtmlWithHeadAndJS(false, subQi.getContent());
            currentAttachQuestionId = "" + subQi.getId();
            // The wrapped HTML always starts with the head markup, so any occurrence of the class
            // is at an index above 0.
            if (subHtml.indexOf("ui-question-textarea") > 0) {
                textarea = true;
            } else {
                textarea = false;
            }
            final boolean reload;
            // Moving between sub-questions of the same composite question keeps the already loaded
            // stem and reloads only the lower view.
            if (curQuestion != null && curQuestion.getPosition() == showQi.getPosition()) {
                reload = true;
            } else {
                reload = false;
                subSize = showQi.getSubs().size();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wv_examContent != null && wv_subContent != null) {
                        //下面的内容
                        imgSubContentPre.setVisibility(View.GONE);
                        imgSubContentNext.setVisibility(View.GONE);
                        tv_subBar.setVisibility(View.VISIBLE);
                        wv_subContent.setVisibility(View.VISIBLE);
                        // Coming from navigation straight to a sub-question enlarges the lower
                        // pane; otherwise a newly shown composite question starts with the upper
                        // pane enlarged.
                        if (isEnterFormNav) {
                            mSplitView.maximizeSecondaryContent(tv_subBar.getLayoutParams().height);
                            if (!reload) {
                                wv_examContent.loadDataWithBaseURL(baseUrl, titleHtml, "text/html", "UTF-8", null);
                            }
                        } else {
                            if (!reload) {
                                mSplitView.maximizePrimaryContent(tv_subBar.getLayoutParams().height);
                                wv_examContent.loadDataWithBaseURL(baseUrl, titleHtml, "text/html", "UTF-8", null);
                            }
                        }
                        // Shows the 1-based sub-question index over the total, e.g. subPosition 0
                        // of 4 reads 1/4.
                        tv_subBar.setText(Html.fromHtml("查看小题<font color=\"@android:color/holo_orange_dark\">"
                                + (subPosition + 1) + "</font>/" + subSize + "<font color='red'> (可上下拖动)</font>"));
                        wv_subContent.loadDataWithBaseURL(baseUrl, subHtml, "text/html", "UTF-8", null);
                    }
                }
            });

        } else {
            //没有子问题
            sub_complex = false;
            String html = getHtmlWithHeadAndJS(false, showQi.getContent());
            if (html.indexOf("ui-question-textarea") > 0) {
                textarea = true;
            } else {
                textarea = false;
            }
            currentAttachQuestionId = "" + showQi.getId();
            // When the views are already destroyed it returns before curQuestion is updated.
            if (wv_examContent == null) {
                return;
            }
            wv_examContent.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
            wv_subContent.setVisibility(View.GONE);
            tv_subBar.setVisibility(View.GONE);
            mSplitView.maximizePrimaryContent(0);
        }
        // isEnterFormNav is cleared here, so it only affects the one display that showQuestion
        // requested.
        curQuestion = showQi;
        isEnterFormNav = false;
        // Any audio from the previous question is stopped and the play label is hidden, but the
        // player is not released here.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            tv_play.setText("");
            tv_play.setVisibility(View.GONE);
        }
    }

    /**
     * Title fragments are wrapped in the same container classes as a composite question so the
     * paper's styles apply; both forms end with a script that calls __Exam_PaperInit() once
     * jQuery, loaded from headHtml, reports the document ready.
     */
    protected String getHtmlWithHeadAndJS(boolean isTitle, String html) {
        if (isTitle) {
            return "<html><head>" + headHtml + "</head><body>" + "<div class=\"ui-paper-wrapper\"><div class=\"ui-question ui-question-independency ui-question-4\">"
                    + html + "</div></div><script type=\"text/javascript\">(function(){$(document).ready(function(){__Exam_PaperInit();});})();</script></body></html>";
        } else {
            return "<head>" + headHtml + "</head><body>" + "<div class=\"ui-paper-wrapper\">" + html + "</div>"
                    + "<script type=\"text/javascript\">(function(){$(document).ready(function(){__Exam_PaperInit();});})();</script></body>";
        }
    }

    /**
     * Same wrapping as getHtmlWithHeadAndJS but without the init script.
     */
    protected String getHtmlWithHead(boolean isTitle, String html) {
        if (isTitle) {
            return "<head>" + headHtml + "</head><body>" + "<div class=\"ui-paper-wrapper\"><div class=\"ui-question ui-question-independency ui-question-4\">"
                    + html + "</div></div></body>";
        } else {
            return "<head>" + headHtml + "</head><body>" + "<div class=\"ui-paper-wrapper\">" + html + "</div></body>";
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书无效时不继续加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(PaperBaseActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        // Video links are swallowed; audio links play from the local copy or start a download;
        // every other URL opens in the same WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".mp4")
                    || url.endsWith(".m4v")
                    || url.endsWith(".mov")
                    || url.endsWith(".3gp")
                    || url.endsWith(".avi")
                    || url.endsWith(".rmvb")) {
                return true;//返回true，中断跳转
            } else if (url.endsWith(".mp3") || url.endsWith(".m4a")) {
                String localFileName = dirName + url.replace(scope, "");
                // Paths that resolve outside dirName, for example through "..", are neither played
                // nor downloaded.
                if (!isInsideDir(localFileName)) {
                    return true;
                }
                File audioFile = new File(localFileName);
                if (audioFile.exists()) {
                    startMediaPlayer(audioFile);
                } else {
                    mPresenter.downloadVideo(url, localFileName, true);
                }
                return true;//返回true，中断跳转
            } else {
                view.loadUrl(url);//点击后跳转，不会去查找系统浏览器
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DialogUtils.disMissLoadingDialog();
            super.onPageFinished(view, url);
            try {
                if (wv_subContent.getVisibility() == View.GONE && tv_subBar.getVisibility() == View.GONE) {
                    if (!isPad()) {
                        mSplitView.maximizePrimaryContent(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            //加载网络图片或者其他，则覆盖之；
            String fileExt = FileUtils.getFilenameExtension(url);
            // Only URLs containing the scope's host and path are cached, and only while a
            // connection is reported; anything else takes the default network path.
            if (url.contains(scope.replace("https://", "").replace("http://", "")) && NetUtils.isConnected()) {
                String fileUrl = (url.replace(scope, ""));
                String localFileName = dirName + fileUrl;
                int pos = localFileName.indexOf("=");
                int lastDotPos = localFileName.lastIndexOf("/");
                //如果url本身就有=符号，认为localFileName有误，应该把=之后的剔除，建议与前面的fileUrl同步一致
                if (pos > 0 && pos > lastDotPos) {
                    int lastSplash = lastDotPos + 1;
                    int end = pos + 1;
                    String replace = localFileName.substring(lastSplash, end);
                    localFileName = localFileName.replace(replace, "");
                }
                // Requests whose local path resolves outside dirName are left to the default
                // loader.
                if (!isInsideDir(localFileName)) {
                    return super.shouldInterceptRequest(view, url);
                }
                File file = new File(localFileName);
                try {
                    if (file.exists()) {
                        //如果文件已经存在，那么直接返回文件流给wv去显示;
                        FileInputStream in = new FileInputStream(localFileName);
                        // The MIME type comes from the extension of the request URL, not of the
                        // local file name.
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                        WebResourceResponse r = new WebResourceResponse(mimeType, "UTF-8", in);

                        return r;
                    } else {
                        //如果文件不存在，那么下载文件到本地缓存，返回流。 取决是否可以覆盖系统的webResource。
                        if (NetUtils.isConnected()) {
                            //有网络才继续下载，否则走默认流程
                            file.getParentFile().mkdirs();
                            // 些行代码用这种同步方式调用，是因为这条Callback是WebView单独开启的线程，
                            // 如果在这条线程里用OkGo.get().execute(new FileCallback())这样的异步来下载
                            // 文件当文件下载完成了，会切到主线程，就不会有返回值了返回null，所以使用OkGo.get().execute()这种方式直接返回Response。
                            Response response = OkGo.get(url).execute();
                            String fileNameWithExtension = FileUtils.getFilename(localFileName);
                            // The directory part of localFileName, everything before the name that
                            // FileUtils.getFilename returns.
                            String path = localFileName.substring(0, localFileName.length() - fileNameWithExtension.length());
                            FileCallback callback = new FileCallback(path, fileNameWithExtension) {
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    //文件保存在本地成功;
                                    Logger.e(file.getPath());
                                }
                            };

                            // Writes the response body into path and file name on this thread, so
                            // the file can be opened just below; if anything here throws, the
                            // exception is printed and the request falls back to the default
                            // loader.
                            callback.convertSuccess(response);

                            //此时本地已经下载了文件;
                            FileInputStream in = new FileInputStream(localFileName);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                            WebResourceResponse r = new WebResourceResponse(mimeType, "UTF-8", in);
                            return r;
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
    };

    /**
     * Pre-downloads every .mp3 that paperHtml links to, on a new thread so parsing the paper does
     * not block the caller.
     */
    protected void downloadAudios() {
        try {
            new Thread(() -> {
                Document doc = Jsoup.parse(paperHtml);
                //获取所有具有href属性的元素
                Elements elements = doc.getElementsByAttribute("href");
                for (int i = 0; i < elements.size(); i++) {
                    Element el = elements.get(i);
                    String href = el.attr("href");
                    if (href.endsWith(".mp3")) {
                        String audioUrl = paperUrl.substring(0, paperUrl.lastIndexOf("/") + 1) + href;
                        String localFileName = dirName + audioUrl.replace(scope, "");
                        if (!isInsideDir(localFileName)) {
                            continue;
                        }
                        File file = new File(localFileName); //判断本地文件是否已经存在了
                        // Files already on disk are skipped, so calling this again only fetches
                        // what is still missing.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            mPresenter.downloadVideo(audioUrl, localFileName, false);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * Releases any earlier player and its timer first, then prepares the file asynchronously;
     * playback, the timer and the label start only in onPrepared.
     */
    public void startMediaPlayer(File audioFile) {
        try {
            if (mMediaPlayer != null) {
                resetTimer();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTimer();
                            mMediaPlayer.start();
                            // The label starts at 00:00 over the full duration, e.g.
                            // "00:00/01:35".
                            String timeText = dateFormat.format(0) + "/" + dateFormat.format(mMediaPlayer.getDuration());
                            tv_play.setText(timeText);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.audio_pause, 0, 0, 0);
                        }
                    });

                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_play.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.audio_play, 0, 0, 0);
                            // Shows the full duration on both sides and then hides the label, so
                            // it is not left visible after playback ends.
                            String timeText = dateFormat.format(mMediaPlayer.getDuration()) + "/" + dateFormat.format(mMediaPlayer.getDuration());
                            tv_play.setText(timeText);
                            tv_play.setVisibility(View.GONE);
                        }
                    });

                }
            });

            mMediaPlayer.setDataSource(audioFile.getPath());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SimpleDateFormat dateFormat;

    /**
     * Refreshes the "position/duration" label once a second, after a one-second delay; the work is
     * posted to the UI thread because TimerTask runs on the timer's own thread.
     */
    private void startTimer() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            if (tv_play != null) {
                                String timeText = dateFormat.format(mMediaPlayer.getCurrentPosition()) + "/" + dateFormat.format(mMediaPlayer.getDuration());
                                tv_play.setText(timeText);
                            }
                        }
                    }
                });
            }
        };
        mUpdateTimer = new Timer();
        mUpdateTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * 重置计时器并释放播放器
     */
    public void resetTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer.purge();//清除已取消的任务
            mUpdateTimer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private Timer mUpdateTimer;
    private MediaPlayer mMediaPlayer;
    String dirName;

    /**
     * Canonical paths resolve ".." and symbolic links before comparing; the separator is appended
     * so a base of "/data/exam" does not accept "/data/exam2/x", and any IOException counts as
     * outside.
     */
    private boolean isInsideDir(String path) {
        try {
            String base = new File(dirName).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the full-screen answer card popup; isReport hides the submit button, otherwise
     * submitting closes the card, saves the current answer and calls checkSubmitPaper.
     */
    protected void navQuestions(boolean isReport) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View question_info = inflater.inflate(R.layout.question_info_gk, null);
        if (isReport) {
            question_info.findViewById(R.id.button_submit_exam).setVisibility(View.GONE);
        } else {
            question_info.findViewById(R.id.button_submit_exam).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog();
                    save();
                    checkSubmitPaper();
                }
            });
        }
        Toolbar toolBar = (Toolbar) question_info.findViewById(R.id.toolbar);
        toolBar.setTitle("答题卡");
        toolBar.setContentInsetStartWithNavigation(0);//强制清除系统默认的navIcon的space；
        toolBar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolBar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        // Nothing is built or shown when no groups have been parsed.
        if (qGroups != null && qGroups.size() > 0) {
            // Seven cells per row: a 1080 px wide screen gives columns of 154 px.
            int columnWidth = ScreenUtils.getScreenWidth(this) / 7;
            LinearLayout linear_question_info = (LinearLayout) question_info.findViewById(R.id.linear_question_info);
            linear_question_info.removeAllViews();
            for (QuestionGroup qg : qGroups) {
                TextView qsTitle = new TextView(this);
                qsTitle.setGravity(Gravity.BOTTOM);
                LinearLayout.LayoutParams qsTitleP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                qsTitleP.setMargins(DensityUtils.dp2px(8), DensityUtils.dp2px(10), DensityUtils.dp2px(8), DensityUtils.dp2px(10));
                qsTitle.setGravity(Gravity.BOTTOM);
                qsTitle.setText(qg.getTitle());
                qsTitle.setLayoutParams(qsTitleP);
                qsTitle.setTextColor(Color.parseColor(TV_SUB_TITLE_TEXT_COLOR));
                linear_question_info.addView(qsTitle);
                List<QuestionInfo> qis = qg.getQuestions();
                MyGridView gridView = (MyGridView) inflater.inflate(R.layout.my_gridview, null);
                gridView.setColumnWidth(columnWidth);
                ArrayList<QuestionInfo> subSs = new ArrayList<QuestionInfo>();
                boolean flagSubQuestion = false;
                if (qis != null) {
                    // Runs of plain questions are collected into one grid; a composite question
                    // first flushes that run, then adds its own label, a 1 px divider and a grid
                    // of its sub-questions, and a fresh grid begins after it.
                    for (QuestionInfo info : qis) {
                        flagSubQuestion = info.isComplex();
                        if (flagSubQuestion) {
                            if (!subSs.isEmpty()) {
                                setAdpater(columnWidth, gridView, subSs);
                                linear_question_info.addView(gridView);
                            }
                            subSs = info.getSubs();
                            gridView = (MyGridView) inflater.inflate(R.layout.my_gridview, null);
                            gridView.setColumnWidth(columnWidth);
                            TextView subTitle = new TextView(this);
                            View line = new View(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            lp.setMargins(0, 10, 0, 0);
                            subTitle.setTextColor(Color.parseColor(TV_SUB_TITLE_TEXT_COLOR));
                            subTitle.setText(info.getLabel());
                            subTitle.setGravity(Gravity.CENTER);
                            subTitle.setLayoutParams(lp);
                            subTitle.setBackgroundResource(R.mipmap.sub_bg);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);//分割线的宽度和高度；
                            lp2.setMargins(0, 0, 0, 10);
                            line.setLayoutParams(lp2);
                            line.setBackgroundColor(Color.parseColor(SUB_LINE_COLOR));
                            linear_question_info.addView(subTitle);
                            linear_question_info.addView(line);

                            setAdpater(columnWidth, gridView, subSs);

                            linear_question_info.addView(gridView);
                            subSs = new ArrayList<QuestionInfo>();
                            gridView = (MyGridView) inflater.inflate(R.layout.my_gridview, null);
                            gridView.setColumnWidth(columnWidth);
                        } else {
                            subSs.add(info);

                        }
                    }
                }
                // Only the last question decides this flush, so trailing plain questions get their
                // grid, and a group without questions adds one empty grid.
                if (!flagSubQuestion) {
                    setAdpater(columnWidth, gridView, subSs);
                    linear_question_info.addView(gridView);
                }
            }
            qDialog = new PopupWindow(question_info, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            qDialog.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            // Offset upward by the toolbar's measured height so the popup's top lines up with the
            // toolbar's top and covers it.
            qDialog.showAsDropDown(toolbar, 0, -toolbar.getMeasuredHeight());
        }
    }

    /**
     * Subclasses fill the grid with one cell per question in list; it is called for each run of
     * plain questions and for each composite question's sub-questions.
     */
    protected abstract void setAdpater(int columnWidth, MyGridView gridView, ArrayList<QuestionInfo> list);


    /**
     * The head is assembled from the local asset fields alone, so every fragment uses the bundled
     * stylesheet, jQuery and page script.
     */
    private String replaceHeadHtml(String content) {
        StringBuilder sb = new StringBuilder();
        String newCSS = paper_cellphone_css;
        sb.append(HEAD_HTML);
        sb.append("\n");
        sb.append(newCSS);
        sb.append("\n");
        sb.append(jquery);
        sb.append("\n");
        sb.append(paper_cellphone);
        sb.append("\n");
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        try {
            if (wv_examContent != null) {
                wv_examContent.clearHistory();
                wv_examContent.clearCache(true);
                wv_examContent.loadUrl("about:blank");
                wv_examContent.removeAllViews();
                wv_examContent.pauseTimers();
                wv_examContent.destroy();
                wv_examContent = null;
            }
            if (wv_subContent != null) {
                wv_subContent.clearHistory();
                wv_subContent.clearCache(true);
                wv_subContent.loadUrl("about:blank");
                wv_subContent.removeAllViews();
                wv_subContent.pauseTimers();
                wv_subContent.destroy();
                wv_subContent = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetTimer();
        super.onDestroy();
    }

    /**
     * Turns off scripting in whichever of the two views still exists.
     */
    protected void setJavaScriptEnabled2False() {
        if (wv_examContent != null) {
            wv_examContent.getSettings().setJavaScriptEnabled(false);
        }
        if (wv_subContent != null) {
            wv_subContent.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Nulling the field after dismissing lets navQuestions build a fresh popup each time it is
     * opened.
     */
    protected void cancelDialog() {
        if (qDialog != null) {
            qDialog.dismiss();
            qDialog = null;
        }
    }

    /**
     * Does nothing here; the answer card's submit button calls it after cancelDialog and save.
     */
    protected void checkSubmitPaper() {
    }

    /**
     * Decides in InitWvParams whether arrows and swipes are wired or hidden, and in onPageFinished
     * whether the upper pane is maximized.
     */
    protected boolean isPad() {
        return false;
    }

    /**
     * Does nothing here.
     */
    protected void startPic(String paperUrlId) {
    }

    /**
     * Does nothing here; the show methods call it with a top-level position whose pic_map flag is
     * false.
     */
    protected void startPic(int currentPosition) {
    }

    /**
     * Checks the view that holds the answer area: hideSoftInputFromWindow returns true only if it
     * actually hid a keyboard, and in that case showSoftInput reopens it, so the keyboard ends up
     * as it was and only the result reports its state.
     */
    public boolean isSHowKeyboard() {
        View v = null;
        if (curQuestion != null && curQuestion.getSubs() != null && curQuestion.getSubs().size() > 0) {
            v = wv_subContent;
        } else {
            v = wv_examContent;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        if (isOpen) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

}
