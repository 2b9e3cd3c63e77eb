/*
 * Drives a paged article list: loadData fetches the first page and replaces the view's data,
 * loadMoreData appends later pages, and page_index records the last page requested. The view
 * builds each page's URL through getUrl, so the presenter only supplies the page number. start()
 * triggers the first load.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.bean.Article;
import cn.com.telnevan.i.contract.InformationArticleContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.model.InformationArticleModel;

import java.util.List;

import okhttp3.Response;

public class InformationArticlePresenter implements InformationArticleContract.Presenter {

    private InformationArticleContract.View mView;
    private InformationArticleModel mModle;
    public InformationArticlePresenter(InformationArticleContract.View mView) {
        this.mModle = new InformationArticleModel();
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Page last asked for; it starts at 1 and goes back to 1 when a refresh succeeds.
     */
    private int page_index = 1;

    @Override
    public void start() {
        InformationArticlePresenter.this.loadData();
    }

    @Override
    public void onDestroy() {
        mModle.onDestroy();
    }

    @Override
    public void loadData() {
        mView.showLoading();
        // Always requests page 1, and every callback closes the loading indicator shown above.
        mModle.loadData(mView.getUrl(1), new LoadDataListener<Article>() {
            @Override
            public void onSuccess(List<Article> data) {
                mView.setData(data);
                mView.closeLoading();
                page_index = 1;
            }

            @Override
            public void onLoadAll() {
                mView.onLoadAll();
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                mView.networkError(response);
                mView.closeLoading();
            }
        });
    }

    @Override
    public void loadMoreData() {
        // The page number goes up before the request and comes back down after a failure, so a retry
        // asks for the same page again.
        mModle.loadData(mView.getUrl(++page_index), new LoadDataListener<Article>() {
            @Override
            public void onSuccess(List<Article> data) {
                mView.addData(data);
            }

            @Override
            public void onLoadAll() {
                // Reaching the end keeps the incremented page_index, so after page 2 reports all
                // loaded, a later call asks for page 3.
                mView.onLoadAll();
            }

            @Override
            public void onFail(Response response) {
                page_index--;
            }
        });
    }
}
