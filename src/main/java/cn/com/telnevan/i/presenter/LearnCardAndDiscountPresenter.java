/*
 * Serves two screens from one class: each constructor sets only its own view field and leaves the
 * other null, and start uses that to pick the list to load. Every action hands an anonymous
 * listener to LearnCardAndDiscountModel and forwards the outcome to the view. Both activations
 * share showFail for their failure toast. onDestroy only passes through to the model.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.bean.my_account.LearnCard;
import cn.com.telnevan.i.contract.LearnCardAndDiscountContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.LearnCardAndDiscountModel;
import cn.com.telnevan.i.utils.ToastUtils;

import java.util.List;

import okhttp3.Response;

/**
 * Presenter of the coupon and the learning card screens; it registers itself with the view on
 * construction. An activation that succeeds reloads the list, so the new entry shows at once.
 */
public class LearnCardAndDiscountPresenter implements LearnCardAndDiscountContract.Presenter {

    private LearnCardAndDiscountContract.DiscountView mDiscountView;
    private LearnCardAndDiscountContract.LearningCardView mLearningCardView;
    private LearnCardAndDiscountModel mModel;

    /**
     * Used by the coupon screen; mLearningCardView stays null here, which start relies on to load
     * coupons.
     */
    public LearnCardAndDiscountPresenter(LearnCardAndDiscountContract.DiscountView view) {
        mDiscountView = view;
        mModel = new LearnCardAndDiscountModel();
        mDiscountView.setPresenter(this);
    }

    /**
     * Used by the learning card screen; mDiscountView stays null, so start loads learning cards.
     */
    public LearnCardAndDiscountPresenter(LearnCardAndDiscountContract.LearningCardView view) {
        mLearningCardView = view;
        mModel = new LearnCardAndDiscountModel();
        mLearningCardView.setPresenter(this);
    }

    @Override
    public void loadDiscountData() {
        mModel.loadDiscount(new LoadDataListener<Discount>() {
            @Override
            public void onSuccess(List<Discount> data) {
                mDiscountView.setData(data);
            }

            // Left empty, so this signal from the model changes nothing on the coupon screen.
            @Override
            public void onLoadAll() {

            }

            @Override
            public void onFail(Response response) {
                mDiscountView.onLoadFail();
            }
        });
    }

    @Override
    public void activateDiscount(String number) {
        mModel.activateDiscount(number, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                ToastUtils.showToast("激活成功");
                // The view is told first, then the list is fetched again from the model.
                mDiscountView.onOpenSusses();
                loadDiscountData();
            }

            @Override
            public void onFail(Response response, Object... args) {
                showFail(args);
            }
        });
    }

    @Override
    public void loadLearnCardData() {
        mModel.loadLearnCardData(new LoadDataListener<LearnCard>() {
            @Override
            public void onSuccess(List<LearnCard> data) {
                mLearningCardView.setDatas(data);
            }

            // Left empty, as in loadDiscountData.
            @Override
            public void onLoadAll() {

            }

            @Override
            public void onFail(Response response) {
                mLearningCardView.onLoadFail();
            }
        });
    }

    @Override
    public void activateLearnCard(String number, String password) {
        mModel.activateLearnCard(number, password, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                ToastUtils.showToast("激活成功");
                mLearningCardView.onOpenSusses();
                loadLearnCardData();
            }

            @Override
            public void onFail(Response response, Object... args) {
                showFail(args);
            }
        });
    }

    /**
     * The model passes the server's message (or "激活失败") as the first argument; a network error
     * passes none.
     */
    private void showFail(Object... args) {
        // Example: args ("卡号无效") shows "卡号无效"; an empty args array shows "激活失败". String.valueOf
        // turns a null first argument into the text "null".
        ToastUtils.showToast(args.length > 0 ? String.valueOf(args[0]) : "激活失败");
    }

    @Override
    public void start() {
        // A presenter built for the learning card screen has mDiscountView null and falls through
        // to loadLearnCardData.
        if (mDiscountView != null) {
            loadDiscountData();
        } else {
            loadLearnCardData();
        }
    }

    @Override
    public void onDestroy() {
        // Only the model is told; both view references are kept.
        mModel.onDestroy();
    }
}
