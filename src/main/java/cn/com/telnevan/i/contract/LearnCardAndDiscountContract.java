package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.bean.my_account.LearnCard;

import java.util.List;

/**
 * Contract for the coupon and the learning card screens; one presenter serves both.
 */
public interface LearnCardAndDiscountContract {

    interface DiscountView extends BaseView<Presenter> {

        void setData(List<Discount> list);

        void onLoadFail();

        /**
         * A coupon was activated.
         */
        void onOpenSusses();
    }

    interface LearningCardView extends BaseView<Presenter> {

        void setDatas(List<LearnCard> list);

        void onLoadFail();

        /**
         * A learning card was activated.
         */
        void onOpenSusses();
    }

    /**
     * Both views take this presenter. The discount methods answer DiscountView and the learning
     * card methods answer LearningCardView.
     */
    interface Presenter extends BasePresenter {

        void loadDiscountData();

        void activateDiscount(String number);

        void loadLearnCardData();

        /**
         * A learning card needs its password as well as its number, while a coupon is activated by
         * its number alone.
         */
        void activateLearnCard(String number, String password);
    }
}
