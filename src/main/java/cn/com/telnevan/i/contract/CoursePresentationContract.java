/*
 * Pairs a course detail view with its presenter. The presenter takes ids and a Product to load
 * teachers, colleges and product data, apply for experience, add likes and add classes to a
 * trolley. The view receives results through typed callbacks such as a TeachersBean, a LikeResult
 * or a ProductDetailBean, along with loading and toast controls.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.LikeResult;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.bean.products.ProductDetailBean;
import cn.com.telnevan.i.bean.teacher.TeachersBean;
import cn.com.telnevan.i.listener.LoadObjectListener;

import java.util.ArrayList;

public interface CoursePresentationContract {

    interface View extends BaseView<Presenter>{

        void loadTeacherDataResult(TeachersBean teachers);

        void loadCollegesDataResult(String content);

        void showCollegesAndClass();

        void applyExperienceSuccess(String info);

        void refreshLikeCount(LikeResult result);

        void initProduct(ProductDetailBean result);

        void closeLoading();

        void showLoading();

        void showToast(Object mag);
    }

    interface Presenter extends BasePresenter{

        void loadTeacherData(String id);

        void loadCollegesData(String id, Product product);

        void applyExperience(String id, String content);

        void addLike(int flowersCount, long couserId, int type);

        /**
         * Unlike the other presenter calls, this one reports back through the passed
         * LoadObjectListener of Boolean rather than through a view method.
         */
        void addTrolley(ArrayList<Classes> classesList, LoadObjectListener<Boolean> listener);

    }
}
