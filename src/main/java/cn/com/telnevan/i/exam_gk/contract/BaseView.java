package cn.com.telnevan.i.exam_gk.contract;

/**
 * View half of the exam contracts: what every exam screen shows besides its own results.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void showLoading();

    void closeLoading();

    /**
     * msg is a text or a string resource id.
     */
    void showToast(Object msg);
}
