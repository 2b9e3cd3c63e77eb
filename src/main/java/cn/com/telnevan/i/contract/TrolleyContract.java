/*
 * Trolley contract: the view shows products with a total count or an empty state, and the
 * presenter deletes a list of products, answered through deleteClassesResult.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.products.Product;

import java.util.List;

public interface TrolleyContract {
    interface View extends BaseView<Presenter>{

        void initView(List<Product> list, int total);

        void showToast(Object mag);

        void initEmptyTrolley();

        void deleteClassesResult();

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter{

        void deleteClasses(List<Product> classes);
    }
}
