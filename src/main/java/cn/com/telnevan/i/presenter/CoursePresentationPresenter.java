/*
 * Connects a course presentation view to CourseInfoModel. The constructor registers the presenter
 * with the view, and start pushes the supplied product detail to it. Each request is forwarded to
 * the model with a listener that touches the view only while mView is non-null. onDestroy stops
 * the model and clears mView, so late results are dropped. addTrolley is the exception, because it
 * hands the caller's own listener to the model.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.bean.ExperienceBean;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.LikeResult;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.bean.products.ProductDetailBean;
import cn.com.telnevan.i.bean.teacher.TeachersBean;
import cn.com.telnevan.i.contract.CoursePresentationContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.CourseInfoModel;

import java.util.ArrayList;

import okhttp3.Response;

public class CoursePresentationPresenter implements CoursePresentationContract.Presenter {

    /**
     * Cleared in onDestroy; every callback below checks it, so results arriving after teardown
     * change nothing.
     */
    private CoursePresentationContract.View mView;
    private CourseInfoModel mModle;
    /**
     * Supplied by the caller and only handed to the view in start; nothing here reloads it.
     */
    private ProductDetailBean productDetailBean;

    public CoursePresentationPresenter(CoursePresentationContract.View view, ProductDetailBean productDetailBean) {
        mView = view;
        // The view receives this presenter during construction, so it can call back into it before
        // start runs.
        mView.setPresenter(this);
        mModle = new CourseInfoModel();
        this.productDetailBean = productDetailBean;
    }

    @Override
    public void start() {
        mView.initProduct(productDetailBean);
    }

    @Override
    public void onDestroy() {
        mModle.onDestroy();
        mView = null;
    }

    @Override
    public void loadCollegesData(String collegesId, Product product) {
        // Both outcomes close the loading indicator and show the colleges and class section; only
        // success first passes the returned string to the view.
        mModle.loadCollegesData(collegesId, product, new LoadObjectListener<String>() {
            @Override
            public void onSuccess(String info, Object... objects) {
                if (mView != null) {
                    mView.closeLoading();
                    mView.loadCollegesDataResult(info);
                    mView.showCollegesAndClass();
                }
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {
                if (mView != null){
                    mView.closeLoading();
                    mView.showCollegesAndClass();
                }
            }
        });
    }

    @Override
    public void loadTeacherData(String teachers) {
        // A failure is ignored: no indicator is closed and the view keeps whatever teacher data it
        // had.
        mModle.loadTeacherData(teachers, new LoadObjectListener<TeachersBean>() {
            @Override
            public void onSuccess(TeachersBean teachersBean, Object... objects) {
                if (mView != null){
                    mView.loadTeacherDataResult(teachersBean);
                }
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {

            }
        });
    }

    @Override
    public void addTrolley(ArrayList<Classes> choice_classes, LoadObjectListener<Boolean> listener) {
        // The caller's listener goes straight to the model without the mView check, so the caller
        // must cope with a destroyed view itself.
        mModle.addTrolley(choice_classes, listener);
    }

    @Override
    public void applyExperience(String url, String productClassesIds) {
        mModle.applyExperience(url, productClassesIds, new LoadObjectListener<ExperienceBean>() {
            @Override
            public void onSuccess(ExperienceBean experienceBean, Object... objects) {
                if (mView != null) {
                    mView.closeLoading();
                    // There are three outcomes. When success is true, the view gets the
                    // start-learning message. errCode -2 means the course was already applied for,
                    // and that goes through the same success callback with its own text. Anything
                    // else gives a retry toast. For example, success false with errCode -2 takes
                    // the middle branch.
                    if (experienceBean.success) {
                        mView.applyExperienceSuccess("申请成功！您可以开始学习之旅啦~");
                    } else if (experienceBean.errCode == -2) {
                        mView.applyExperienceSuccess("申请失败！您已经申请过此课程啦~");
                    } else {
                        mView.showToast("申请失败！请重试");
                    }
                }
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {
                if (mView != null) {
                    mView.closeLoading();
                    mView.showToast("申请失败！请重试");
                }
            }
        });
    }

    @Override
    public void addLike(int status, long targetId, int likeType){
        // status, targetId and likeType reach the model unchanged; the returned LikeResult
        // refreshes the displayed count, and a failure leaves the screen as it was.
        mModle.addLike(status, targetId, likeType, new LoadObjectListener<LikeResult>() {
            @Override
            public void onSuccess(LikeResult likeResult, Object... objects) {
                if (mView != null) {
                    mView.refreshLikeCount(likeResult);
                }
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {

            }
        });
    }
}
