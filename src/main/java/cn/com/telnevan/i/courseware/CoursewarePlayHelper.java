/*
 * Routes a courseware to the screen that plays it, chosen by its numeric coursewareType, and
 * fetches the JSON and XML data the players use over HTTP. toPlay builds an Intent with class and
 * courseware extras. It uses the stored play record for the signed-in user to pick the item and
 * resume time to open at. Type 11 instead goes through toNewPlayer, which posts
 * NewPlayerEvent(true), calls initCourseware, posts NewPlayerEvent(false) when the request ends,
 * and on success hands the returned server data to StartPlayerUtils.
 */
package cn.com.telnevan.i.courseware;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.cws.FlashPlayerActivity;
import cn.com.telnevan.i.activity.cws.HtmlPlayerActivity;
import cn.com.telnevan.i.activity.cws.LiveActivity;
import cn.com.telnevan.i.activity.cws.OtherCompatCwActivity;
import cn.com.telnevan.i.activity.cws.VideoCwActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.cws.Courseware;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareInitResult;
import cn.com.telnevan.i.bean.my_study.cws.Token;
import cn.com.telnevan.i.dao.CwsPlayRecord;
import cn.com.telnevan.i.event.cws.NewPlayerEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;

import com.edu.hxdd_player.utils.StartPlayerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程播放转接类
 */
public class CoursewarePlayHelper {
    private static final String TAG = "CoursewarePlayHelper";

    /**
     * Maps coursewareType to a target: 1 Flash, 2 HTML, 3 video, 4 other-compatible and 10 live.
     * Types 5 and 6 show a toast and return. Type 11 starts the new player asynchronously and
     * leaves intent null, so the block below is skipped. Any other value also leaves intent null
     * and nothing happens.
     */
    public static void toPlay(Context context, String classGuid, Courseware courseware, String itemId, String itemName, int classAuthSourceType, long classExpireTimestamp, String className){
        int courseType = courseware.coursewareType;
        Logger.t(CoursewarePlayHelper.TAG).i("课程类型：" + courseType);
        Intent intent = null;
        if (courseType == 1){
            intent = new Intent(context, FlashPlayerActivity.class);
        }else if (courseType == 2){
            intent = new Intent(context, HtmlPlayerActivity.class);
        }else if (courseType == 3){
            intent = new Intent(context, VideoCwActivity.class);
        }else if (courseType == 4){
            intent = new Intent(context, OtherCompatCwActivity.class);
        }else if (courseType == 5 || courseType == 6){  //暂不支持
            ToastUtils.showToastInUIQueue("暂不支持该类型课件！");
            return;
        }else if (courseType == 10){
            intent = new Intent(context, LiveActivity.class);
        } else if (courseType == 11){
            toNewPlayer(context, "" + courseware.tenantCoursewareId);
        }
        if (intent != null){
            // Without a signed-in user the user id for the play-record lookup cannot be read, so
            // no activity is started.
            if (BaseApplication.getInstance().getUserData() == null){
                return;
            }
            intent.putExtra("class_id", classGuid);
            intent.putExtra("courseware", courseware);
            intent.putExtra("class_authsourcetype", classAuthSourceType);
            intent.putExtra("class_name", className);
            intent.putExtra("class_expireTimestamp", classExpireTimestamp);
            // 取上次播放记录的章节
            String courseware_item_id = itemId;
            String userId = ((User) BaseApplication.getInstance().getUserData()).id;
            // Fetches a stored play record for this user and courseware, or null if there is none.
            CwsPlayRecord mCwsPlayRecord = LearnRecordDBHelper.getInstance().latestUpdateTime(userId, courseware.tenantCoursewareId);
            if (mCwsPlayRecord != null){
                String last_playing_item_id = mCwsPlayRecord.getPlayingItemId();
                // Resume applies only when the caller named no item, or named the same item that
                // was last playing. Example: itemId null and last item "A" opens "A" at its saved
                // time. itemId "B" and last item "A" opens "B" with no last_play_time extra.
                if (TextUtils.isEmpty(courseware_item_id) || last_playing_item_id.equals(courseware_item_id)){
                    courseware_item_id = last_playing_item_id;
                    intent.putExtra("last_play_time", mCwsPlayRecord.getLastPlatingTime());
                }
            }
            // Item id and name are sent only when an item is known, from the caller or from the
            // play record; the name sent is the caller's itemName in both cases.
            if (!TextUtils.isEmpty(courseware_item_id)) {
                intent.putExtra("courseware_item_id", courseware_item_id);
                intent.putExtra("courseware_item_name",itemName);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Starts a courseware with no chosen item, so the stored play record, if any, decides the item
     * and resume time.
     */
    public static void toPlay(Context context, String classGuid, Courseware courseware,int classAuthSourceType, long classExpireTimestamp, String className){
        toPlay(context, classGuid, courseware, null, null, classAuthSourceType, classExpireTimestamp, className);
    }

    /**
     * NewPlayerEvent(true) is posted before the request and NewPlayerEvent(false) on both success
     * and error, so subscribers can show a waiting state for as long as the request runs. The
     * player starts only if the result reports success and carries a coursewareServer; otherwise
     * nothing further happens.
     */
    public static void toNewPlayer(final Context context, final String coursewareId){
        RxBus.getDefault().post(new NewPlayerEvent(true));
        initCourseware(coursewareId, new JsonCallback<CoursewareInitResult>() {
            @Override
            public void onSuccess(CoursewareInitResult coursewareInitResult, Call call, Response response) {
                RxBus.getDefault().post(new NewPlayerEvent(false));
                if (coursewareInitResult.success && coursewareInitResult.coursewareServer != null) {
                    // Configures the player with the app's primary color and downloads enabled,
                    // then starts playback.
                    new StartPlayerUtils(context, coursewareInitResult.coursewareServer).colorPrimary(context.getResources().getColor(R.color.primary)).downLoad(true).play();
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Runs the base JsonCallback error handling before clearing the waiting state.
                super.onError(call, response, e);
                RxBus.getDefault().post(new NewPlayerEvent(false));
            }
        });
    }

    /**
     * The courseware id goes into the path with credit=true in the query; the response is parsed
     * into CoursewareInitResult.
     */
    public static void initCourseware(String coursewareId, JsonCallback<CoursewareInitResult> listener){
        String url = String.format("http://www.learning-portal.example/cws/home/couresware/play/json/%s?credit=true", coursewareId);
        OkGo.get(url).execute(listener);
    }

    /**
     * Returns the runtime manifest as raw XML text; parsing is left to the callback.
     */
    public static void getCatalog(StringCallback stringCallback){
        String url = "http://www.learning-portal.example/cws/home/couresware/runtime/manifest/xml";
        OkGo.get(url).execute(stringCallback);
    }

    /**
     * Requests an auth token, parsed into Token by the given callback.
     */
    public static void loadToken(JsonCallback<Token> listener){
        String url = "http://www.learning-portal.example/cws/home/couresware/runtime/auth/token";
        OkGo.get(url).execute(listener);
    }
}
