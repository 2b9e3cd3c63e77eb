package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;

/**
 * Contract for the update check; it shows its own dialog, so it has no view.
 */
public interface UpdateAppContract {

    /**
     * Automatic checks pass showold as false, so the user is only told when an update exists.
     */
    interface Presenter extends BasePresenter {

        /**
         * showold: also say so when the app is already the newest, for checks the user starts.
         */
        void start(boolean showold);
    }
}
