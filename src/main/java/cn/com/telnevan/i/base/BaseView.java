package cn.com.telnevan.i.base;

/**
 * View half of a contract; the presenter hands itself over through setPresenter.
 */
public interface BaseView<T> {

    /**
     * T is the presenter type of the same contract.
     */
    void setPresenter(T presenter);
}
