/*
 * Presenter for the home page: start loads the banner and, alongside it, checks whether the view's
 * current subject exists. Only when the subject exists does it show the content and fire two more
 * requests keyed by the same subject code, one for the exam paper list and one for exam records.
 * Every callback checks mView for null, since onDestroy clears it and a response can arrive after
 * the screen is gone. A missing subject, or either follow-up request finishing, closes the loading
 * indicator.
 */
package cn.com.telnevan.i.presenter.zk;

import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.zk.ZKExamListBean;
import cn.com.telnevan.i.bean.zk.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.contract.ZKHomePageContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.BannerModel;
import cn.com.telnevan.i.model.zk.ZKExamHistortyModel;
import cn.com.telnevan.i.model.zk.ZKHomePageModel;

import java.util.List;

import okhttp3.Response;

public class ZKHomePagePresenter implements ZKHomePageContract.Presenter {

    /**
     * Banner, paper list and exam history each come from their own model instance, created
     * together with the presenter.
     */
    private BannerModel bannerModle = new BannerModel();
    private ZKHomePageModel zkHomePageModel = new ZKHomePageModel();
    private ZKExamHistortyModel zkExamHistortyModel = new ZKExamHistortyModel();

    private ZKHomePageContract.View mView;

    public ZKHomePagePresenter(ZKHomePageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The banner callbacks check for a destroyed view, like the subject, paper and
        // record callbacks below.
        bannerModle.getBannerData(new LoadDataListener<BannerData>() {
            @Override
            public void onSuccess(List<BannerData> datas) {
                if(mView!=null){
                    mView.showBanner(datas);
                }
            }

            @Override
            public void onFail(Response response) {
                if(mView!=null){
                    mView.hideBanner();
                }
            }

            @Override
            public void onLoadAll() {

            }
        });

        // The listener is used raw, so the success payload only acts as a signal that the subject
        // exists; its value is never read.
        zkHomePageModel.existSubject(mView.getSubjectCode(), new LoadObjectListener() {
            @Override
            public void onSuccess(Object o, Object... msgs) {
                if(mView!=null){
                    mView.showContent();
                    // Both follow-ups read the subject code from the view again rather than
                    // reusing the value passed to existSubject.
                    getPaper(mView.getSubjectCode());
                    getRecord(mView.getSubjectCode());
                }
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                if(mView!=null){
                    mView.showEmptySubject();
                    mView.closeLoading();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        zkHomePageModel.onDestroy();
    }

    @Override
    public void getPaper(String subjectCode) {
        zkHomePageModel.getExamList(subjectCode, new LoadObjectListener<ZKExamListBean>() {
            @Override
            public void onSuccess(ZKExamListBean zkExamListBean, Object... msgs) {
                if(mView!=null){
                    // The paper list is built only when the response reports success and carries a
                    // non-null exams list; loading is closed either way.
                    if(zkExamListBean.success&&zkExamListBean.exams!=null){
                        mView.buildExamPaper(zkExamListBean.exams);
                    }
                    mView.closeLoading();
                }
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                if(mView!=null){
                    mView.closeLoading();
                }
            }
        });
    }

    @Override
    public void getRecord(String subjectCode) {
        zkExamHistortyModel.requestExamHistory(subjectCode, 1, 10, new LoadObjectListener<ZKMyExamHistoriesBean>() {
            @Override
            public void onSuccess(ZKMyExamHistoriesBean data, Object... msgs) {
                if(mView!=null){
                    // Records are shown only when data.success is true, and closeLoading runs on
                    // every outcome, so whichever of this and getPaper finishes last leaves the
                    // indicator closed.
                    if(data.success) {
                        mView.initTestRecord(data.records);
                    }
                    mView.closeLoading();
                }
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                if(mView!=null){
                    mView.closeLoading();
                }
            }
        });
    }


}
