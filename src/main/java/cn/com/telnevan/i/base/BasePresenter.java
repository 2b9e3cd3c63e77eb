package cn.com.telnevan.i.base;

/**
 * Presenter half of a contract.
 */
public interface BasePresenter {

    /**
     * Loads the screen's data.
     */
    void start();

    /**
     * Cancels the requests still running; called when the view goes away.
     */
    void onDestroy();
}
