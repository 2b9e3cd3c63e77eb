/*
 * Loads the cart from the server through TrolleyModel and groups its entries by productId into
 * Product parents with Classes children. It hands the view that list together with the raw entry
 * count, or the empty-cart view if loading fails. Deleting classes shows a loading indicator
 * around the model call. Callbacks use mView directly, and onDestroy stops the model and
 * unsubscribes the composite subscription when one is active.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.trolley.TrolleySeverBean;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.contract.TrolleyContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.TrolleyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import rx.subscriptions.CompositeSubscription;

public class TrolleyPresenter implements TrolleyContract.Presenter {

    private TrolleyModel mModle;
    private TrolleyContract.View mView;
    private CompositeSubscription compositeSubscription;

    public TrolleyPresenter(TrolleyContract.View view) {
        mView = view;
        mModle = new TrolleyModel();

        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Each start fetches from the server again; nothing is cached here.
        loadTrolley4Server();
    }

    public void loadTrolley4Server() {
        mModle.loadTrolley4Server(new LoadObjectListener<TrolleySeverBean>() {
            @Override
            public void onSuccess(TrolleySeverBean trolleySeverBean, Object... objects) {

                // Keyed by productId so each product appears once; tempList holds non-program
                // entries until every program entry has been grouped.
                HashMap<Long, Product> products = new HashMap<>();
                List<TrolleySeverBean.ProductClassesBean> tempList = new LinkedList<>();
                for (TrolleySeverBean.ProductClassesBean productClassesBean : trolleySeverBean.productClasses) {
                    // Program-class entries are placed first; a later program entry with the same
                    // id joins the earlier product as another child.
                    if (productClassesBean.programClass) {
                        if (products.containsKey(productClassesBean.productId)) {
                            products.get(productClassesBean.productId).getChildItemList().add(new Classes(productClassesBean));
                            continue;
                        }
                        Product product = new Product();
                        product.setId(productClassesBean.productId);
                        product.setName(productClassesBean.productName);
                        product.getChildItemList().add(new Classes(productClassesBean));
                        if (!productClassesBean.programClass) {
                            product.setExpanded(false);
                        }
                        products.put(productClassesBean.productId, product);
                    } else {
                        tempList.add(productClassesBean);
                    }
                }

                // In the second pass, a non-program entry joins the product with its id or starts
                // a new collapsed one. For example, A(program, id 5), B(non-program, id 5) and
                // C(non-program, id 7) give product 5 with A then B, plus collapsed product 7 with
                // C.
                for (TrolleySeverBean.ProductClassesBean tempBean : tempList) {
                    if (products.containsKey(tempBean.productId)) {
                        products.get(tempBean.productId).getChildItemList().add(new Classes(tempBean));
                    } else {
                        Product product = new Product();
                        product.setId(tempBean.productId);
                        product.setName(tempBean.productName);
                        product.getChildItemList().add(new Classes(tempBean));
                        if (!tempBean.programClass) {
                            product.setExpanded(false);
                        }
                        products.put(tempBean.productId, product);
                    }
                }
                // HashMap values come out in no defined order, so products need not follow server
                // order; the second argument counts entries, not products, so the example above
                // passes 3.
                mView.initView(new ArrayList<Product>(products.values()), trolleySeverBean.productClasses.size());
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {
                // Any load failure shows the empty-cart view rather than an error message.
                mView.initEmptyTrolley();
            }
        });
    }

    @Override
    public void onDestroy() {
        mModle.onDestroy();
        // The null and isUnsubscribed checks let onDestroy run when no subscription exists or it
        // has already ended; the field is cleared afterwards.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    @Override
    public void deleteClasses(List<Product> datas) {
        // Loading is shown before the request and closed on both outcomes; a failure leaves the
        // list as it was and asks the user to close and retry.
        mView.showLoading();
        mModle.deleteCheckedClass(datas, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean normalResultBean, Object... objects) {
                mView.closeLoading();
                mView.deleteClassesResult();
            }

            @Override
            public void onFail(Response errorResponse, Object... objects) {
                mView.closeLoading();
                mView.showToast("删除失败，请关闭重试");
            }
        });
    }
}
