/*
 * Prepares courseware for video playback in two network steps. initCourseware sets it up for a
 * login id, and only a successful result starts the catalog fetch, whose text is parsed and handed
 * to the view. onDestroy drops the view reference, and each callback that uses the view checks it
 * for null first, so responses arriving after destruction are discarded. Network errors during
 * setup are posted on the shared RxBus as a NetworkErrorEvent tagged VideoPlayerActivityBus.
 */
package cn.com.telnevan.i.presenter.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.my_study.cws.CoursewareInitResult;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwCatalogItem;
import cn.com.telnevan.i.contract.PolyvPlaybackContract;
import cn.com.telnevan.i.courseware.CoursewareCatalogParse;
import cn.com.telnevan.i.courseware.CoursewarePlayHelper;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PolyvPlaybackPresenter implements PolyvPlaybackContract.Presenter {

    private PolyvPlaybackContract.View mView;


    public PolyvPlaybackPresenter(PolyvPlaybackContract.View view){
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view is the only teardown, since there is no model to release. Pending
        // callbacks see the null and stop.
        this.mView = null;
    }

    @Override
    public void initCourseware(String loginId) {
        CoursewarePlayHelper.initCourseware(loginId, new JsonCallback<CoursewareInitResult>() {
            @Override
            public void onSuccess(CoursewareInitResult result, Call call, Response response) {
                if(mView==null)return;
                if(result.success){
                    getCoureswareCatalog();
                }else{
                    mView.showToast("课件初始化失败！");
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // This path does not touch the view, so the error is posted even after onDestroy.
                RxBus.getDefault().post(new NetworkErrorEvent(response,e,"VideoPlayerActivityBus"));
            }
        });
    }

    /**
     * 获取课程catalog
     */
    private void getCoureswareCatalog() {
        CoursewarePlayHelper.getCatalog(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try{
                    if(mView==null)return;
                    // The response text is re-encoded as UTF-8 bytes because the parser reads a
                    // stream. Java guarantees UTF-8 support, so the catch below is not reached in
                    // practice.
                    List<VideoCwCatalogItem> items = CoursewareCatalogParse.parseVideoCwCatalog(new ByteArrayInputStream(s.getBytes("UTF-8")));
                    mView.showCatalog(items);
                }catch (UnsupportedEncodingException uee){
                    uee.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(mView!=null)
                    mView.showToast("目录获取失败");
            }
        });
    }
}
