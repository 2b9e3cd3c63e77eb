/*
 * Drives the courseware playback screen: the constructor registers this presenter with the view,
 * creates its own model and stores the class id. start() shows the loading indicator, then asks
 * the model for that class's courseware modules. Every listener callback closes the indicator, and
 * onDestroy hands teardown to the model.
 */
package cn.com.telnevan.i.presenter.my_study.cws;

import cn.com.telnevan.i.bean.my_study.cws.CoursewareModule;
import cn.com.telnevan.i.contract.CoursewarePlayContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.model.my_study.CoursewarePlayModel;

import java.util.List;

import okhttp3.Response;

/**
 * 课件播放页面Presenter对象
 */

public class CoursewarePlayPresenter implements CoursewarePlayContract.Presenter {

    private String classId;
    private CoursewarePlayContract.View mView;
    private CoursewarePlayModel mModle;

    public CoursewarePlayPresenter(CoursewarePlayContract.View view, String classId) {
        this.mView = view;
        // Registering here means the view already holds this presenter before any call to start().
        this.mView.setPresenter(this);
        this.mModle = new CoursewarePlayModel();
        this.classId = classId;
    }

    @Override
    public void start() {
        mView.showLoading();
        // A successful load also reports the list as fully loaded, so the view learns there is no
        // further page to request.
        mModle.getCoursewareModules(classId, new LoadDataListener<CoursewareModule>() {
            @Override
            public void onSuccess(List<CoursewareModule> coursewareModules) {
                mView.initView(coursewareModules);
                mView.onLoadAll();
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                mView.closeLoading();
            }

            @Override
            public void onLoadAll() {
                mView.onLoadAll();
                mView.closeLoading();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Passes teardown to the model so it can stop its own work.
        mModle.onDestroy();
    }
}
