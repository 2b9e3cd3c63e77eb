package cn.com.telnevan.i.courseware.download;

import cn.com.telnevan.i.bean.my_study.cws.VideoInfo;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.Urls;

import com.lzy.okgo.OkGo;

/**
 * 课件视频工具类
 */
public class CwUtils {

    /**
     * Loads the play info (address and protocol) of one video.
     */
    public static void requestVideoInfo(String videoId, JsonCallback<VideoInfo> callback) {
        // The request is not tagged with CwDownloadService, so pauseAllTask does not cancel it.
        OkGo.get(String.format(Urls.URL_VIDEO_INFO, videoId)).execute(callback);
    }
}
