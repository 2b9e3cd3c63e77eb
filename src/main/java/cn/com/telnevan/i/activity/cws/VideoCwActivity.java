/*
 * Plays a video courseware chapter by chapter, with timed quizzes. loadCatalog first initialises
 * the courseware, then fetches and parses the catalog; showCatalog fills the list and picks the
 * chapter whose mediaId matches mItemId, else the first one. play moves mPlaying, mItemId and the
 * record sync to the chosen chapter, then requests the video address and starts the player. A
 * chapter with a tag schedules mShowQuiz, which pauses the video and opens the quiz. The quiz and
 * analysis dialogs report back through setQTypeAndUserAnswer, onOKClick and onCancelClick.
 */
package cn.com.telnevan.i.activity.cws;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.cws.Courseware;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareInitResult;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwCatalogItem;
import cn.com.telnevan.i.bean.my_study.cws.VideoInfo;
import cn.com.telnevan.i.courseware.CoursewareCatalogParse;
import cn.com.telnevan.i.courseware.CoursewarePlayHelper;
import cn.com.telnevan.i.courseware.ExamDialog;
import cn.com.telnevan.i.courseware.ExamPaperManager;
import cn.com.telnevan.i.courseware.ExamParseDialog;
import cn.com.telnevan.i.courseware.RecordSyncHelper;
import cn.com.telnevan.i.courseware.download.CwUtils;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.edu.videoplayer_lib.player.VideoPlayerStandard;
import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频课件播放: 初始化课件后读取课件目录, 播放选中的章节(默认上次播放或第一个),
 * 播放时定时同步学习记录; 播放到章节的测验点时暂停并弹出测验
 */
public class VideoCwActivity extends BaseActivity implements ExamDialog.OnJsListener, ExamParseDialog.Callback {

    private Courseware courseware;
    private VideoPlayerStandard mPlayer;
    private TextView mItemTitle;
    private ListView mCatalogList;
    private MultiStatusLayout multi_status_layout;
    private List<VideoCwCatalogItem> mCatalog = new ArrayList<>();
    private RecordSyncHelper mRecordSyncHelper;
    /**
     * Chapter media id as a string; it starts as the intent's last-played chapter and is updated
     * by play, so a retried catalog load resumes the chapter chosen last.
     */
    private String mItemId;
    /**
     * Chapter currently selected; the quiz runnable and the retry reopen its tag, and the video
     * callback compares against it to ignore chapters left in the meantime.
     */
    private VideoCwCatalogItem mPlaying;
    private ExamPaperManager mExamPaperManager;
    private final Handler mQuizHandler = new Handler();
    /**
     * Posted by play for chapters that have a tag, and removed whenever the chapter changes or the
     * activity is destroyed.
     */
    private final Runnable mShowQuiz = new Runnable() {
        @Override
        public void run() {
            mPlayer.pauseVideo();
            mExamPaperManager.showExamDialog(mPlaying.tag);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cw);
        courseware = (Courseware) getIntent().getSerializableExtra("courseware");
        // The courseware extra must be present, because its fields are read here and later without
        // a null check.
        setTitleAndBackspace(courseware.tenantCoursewareName);
        mItemId = getIntent().getStringExtra("courseware_item_id");
        mPlayer = (VideoPlayerStandard) findViewById(R.id.player_video_cw);
        mItemTitle = (TextView) findViewById(R.id.text_view_item_title);
        mCatalogList = (ListView) findViewById(R.id.list_view_catalog);
        multi_status_layout = (MultiStatusLayout) findViewById(R.id.multi_status_layout);
        multi_status_layout.setEmptyContent("课件没有可播放的视频");
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCatalog();
            }
        });
        mCatalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map one-to-one onto mCatalog, because the adapter titles are
                // built from it in the same order.
                play(mCatalog.get(position));
            }
        });
        mRecordSyncHelper = new RecordSyncHelper();
        mExamPaperManager = new ExamPaperManager(this, this, this);
        loadCatalog();
    }

    /**
     * 先初始化课件(服务器记录当前学习的课件), 再读取课件目录
     */
    private void loadCatalog() {
        multi_status_layout.showLoading();
        // The catalog request is made only after init reports success; a failure at either step
        // shows the error state, whose retry starts again from init.
        CoursewarePlayHelper.initCourseware("" + courseware.tenantCoursewareId, new JsonCallback<CoursewareInitResult>() {
            @Override
            public void onSuccess(CoursewareInitResult result, Call call, Response response) {
                if (result == null || !result.success) {
                    multi_status_layout.showError();
                    return;
                }
                CoursewarePlayHelper.getCatalog(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response text is turned back into UTF-8 bytes because the parser
                        // reads a stream.
                        showCatalog(CoursewareCatalogParse.parseVideoCwCatalog(
                                new ByteArrayInputStream(s.getBytes(Charset.forName("UTF-8")))));
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        multi_status_layout.showError();
                    }
                });
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                multi_status_layout.showError();
            }
        });
    }

    private void showCatalog(List<VideoCwCatalogItem> items) {
        mCatalog.clear();
        mCatalog.addAll(items);
        // An empty catalog shows the empty state and nothing is played.
        if (mCatalog.isEmpty()) {
            multi_status_layout.showEmpty();
            return;
        }
        multi_status_layout.showContent();
        List<String> titles = new ArrayList<>();
        VideoCwCatalogItem first = mCatalog.get(0);
        for (VideoCwCatalogItem item : mCatalog) {
            titles.add(item.title);
            // 上次播放的章节
            if (!TextUtils.isEmpty(mItemId) && mItemId.equals(String.valueOf(item.mediaId))) {
                first = item;
            }
        }
        mCatalogList.setAdapter(new ArrayAdapter<>(this, R.layout.layout_textview, titles));
        play(first);
    }

    /**
     * 取章节视频的播放地址并开始播放, 学习记录改为同步这一章节
     */
    private void play(final VideoCwCatalogItem item) {
        mItemTitle.setText(item.title);
        mItemId = String.valueOf(item.mediaId);
        mPlaying = item;
        // Cancels a quiz still pending from the previous chapter, and restarts the record sync so
        // time is counted for this chapter's mediaId.
        mQuizHandler.removeCallbacks(mShowQuiz);
        mRecordSyncHelper.stopSyncTask();
        mRecordSyncHelper.startSyncTask(((User) BaseApplication.getInstance().getUserData()).id,
                courseware.tenantCoursewareId, mItemId);
        CwUtils.requestVideoInfo(mItemId, new JsonCallback<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo videoInfo, Call call, Response response) {
                if (videoInfo == null || videoInfo.url == null || TextUtils.isEmpty(videoInfo.url.url)) {
                    showToast("获取视频地址失败");
                    return;
                }
                mPlayer.setUpNormal(videoInfo.url.url, 0, item.title);
                mPlayer.performStartClick();
                // The identity check stops a response for a chapter left while the address was
                // loading from scheduling a quiz. The delay counts from this start, so a tag time
                // of 90 seconds posts the quiz 90000 ms later.
                if (item.tag != null && item == mPlaying) {
                    mQuizHandler.postDelayed(mShowQuiz, item.tag.time * 1000L);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                showToast("获取视频地址失败");
            }
        });
    }

    /**
     * 测验页面回传"题型_答案", 与正确答案比较后显示解析
     */
    @Override
    public void setQTypeAndUserAnswer(final String qidAndUserAnswer) {
        // Dialog changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Everything after the first underscore is the answer: "2_B" gives "B", and a
                // string with no underscore is taken whole because indexOf returns -1. An empty
                // answer is graded NONE; otherwise it is compared with currentExamRightAnswer to
                // give RIGHT or ERRER.
                String answer = qidAndUserAnswer.substring(qidAndUserAnswer.indexOf('_') + 1);
                int isRight = TextUtils.isEmpty(answer) ? ExamParseDialog.NONE
                        : answer.equals(mExamPaperManager.currentExamRightAnswer) ? ExamParseDialog.RIGHT : ExamParseDialog.ERRER;
                mExamPaperManager.hideExamDialog();
                mExamPaperManager.showExamParseDialog(isRight, answer);
            }
        });
    }

    /** 解析后继续播放 */
    @Override
    public void onOKClick(View view) {
        mExamPaperManager.hideExamParseDialog();
        // Resumes the video that mShowQuiz paused.
        mPlayer.performStartClick();
    }

    /** 重新作答 */
    @Override
    public void onCancelClick(View view) {
        mExamPaperManager.hideExamParseDialog();
        // Reopens the same chapter's quiz for another answer, while the video stays paused.
        mExamPaperManager.showExamDialog(mPlaying.tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // The quiz runnable is removed first so it cannot reach the player after release.
        // Remaining records are submitted only after the periodic sync has stopped.
        mQuizHandler.removeCallbacks(mShowQuiz);
        mRecordSyncHelper.stopSyncTask();
        mRecordSyncHelper.submitSurplusRecourd();
        mPlayer.release();
        super.onDestroy();
    }
}
