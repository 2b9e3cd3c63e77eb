/*
 * Loads the home page. One request to HomePageCourseModel fills the banner and course sections,
 * and only after it succeeds does a second request to InformationArticleModel load the news list.
 * Failures of either request are ignored, so the affected section is simply not updated.
 */
package cn.com.telnevan.i.presenter;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.bean.products.GroupProductBean;
import cn.com.telnevan.i.contract.HomePageContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.HomePageCourseModel;
import cn.com.telnevan.i.model.InformationArticleModel;
import cn.com.telnevan.i.utils.EduSharedPreferences;

import java.util.List;

import okhttp3.Response;

public class HomePagePresenter implements HomePageContract.Presenter {

    @NonNull
    private final HomePageContract.View mView;
    @NonNull
    private HomePageCourseModel courseModle;

    private InformationArticleModel informationArticleModel;

    public HomePagePresenter(@NonNull HomePageContract.View view) {
        this.courseModle = new HomePageCourseModel();
        this.informationArticleModel = new InformationArticleModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The listener is raw, so the reply arrives as Object and is cast to GroupProductBean; its
        // Data field, itself a GroupProductBean, carries the banner pictures and course data.
        courseModle.getData(1, new LoadObjectListener() {
            @Override
            public void onSuccess(Object groupProductBean, Object... params) {
                GroupProductBean data = ((GroupProductBean) groupProductBean).Data;
                mView.showBanner(data.Pic);
                mView.initCourse(data);
                getInformationList();
            }

            @Override
            public void onFail(Response response, Object... params) {
                //ignore
            }
        });
        // Runs right after the request is issued, not when its callbacks fire.
        mView.closeLoading();
    }

    private void getInformationList() {
        // Uses the news id saved in EduSharedPreferences, with 1 and 10 passed as the remaining
        // arguments.
        informationArticleModel.getInformationList(EduSharedPreferences.getNewsId(), 1, 10, new LoadDataListener() {
            @Override
            public void onSuccess(List data) {
                mView.showNews(data);
            }

            @Override
            public void onLoadAll() {
                // When the model reports everything loaded, the view gets null rather than a list.
                mView.showNews(null);
            }

            @Override
            public void onFail(Response response) {
                //ignore
            }
        });
    }

    @Override
    public void onDestroy() {
        if (informationArticleModel != null) {
            informationArticleModel.onDestroy();
        }

    }
}
