/*
 * Loads the home page for one subject. start reads the subject code from the view and fires two
 * independent requests: the exam paper list and the first page of exam history records. Paper
 * results fill an adapter this presenter owns, while history records go straight to the view. Each
 * response closes the loading indicator whether it succeeded or failed. buildTestRecordRecycle has
 * to run before the paper response arrives, because that callback writes into mPaperAdapter.
 */
package cn.com.telnevan.i.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.telnevan.i.adapter.ZKPaperAdapter;
import cn.com.telnevan.i.bean.ZKExamListBean;
import cn.com.telnevan.i.bean.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.contract.ZKHomePageContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.model.ZKExamHistortyModel;
import cn.com.telnevan.i.model.ZKHomePageModel;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ZKHomePagePresenter implements ZKHomePageContract.Presenter {

    private ZKHomePageContract.View mView;
    private ZKHomePageModel zkHomePageModel;
    private ZKExamHistortyModel zkExamHistortyModel;
    /**
     * Created by buildTestRecordRecycle. Its click handler also reads it to map a clicked position
     * back to its exam item.
     */
    private ZKPaperAdapter mPaperAdapter;

    public ZKHomePagePresenter(ZKHomePageContract.View view) {
        zkHomePageModel = new ZKHomePageModel();
        zkExamHistortyModel = new ZKExamHistortyModel();
        mView = view;
        mView.setPresenter(this);
    }

    public void start() {
        // Both requests are in flight together, so closeLoading can be called twice, once per
        // response.
        getTestPaper(mView.getSubjectCode());
        getTestRecord(mView.getSubjectCode());
    }

    public void onDestroy() {
        mView = null;
        zkHomePageModel.onDestroy();
    }

    public void buildTestRecordRecycle(LoadMoreRecyclerView recyclerView) {
        mPaperAdapter = new ZKPaperAdapter(recyclerView.getContext());
        recyclerView.setAdapter(mPaperAdapter);
        recyclerView.setLinearLayoutManager(true);
        mPaperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                mView.openExam(mPaperAdapter.getItemData(position));
            }
        });
    }

    public void getTestPaper(String subjectCode) {
        zkHomePageModel.getExamList(subjectCode, new LoadObjectListener<ZKExamListBean>() {
            @Override
            public void onSuccess(ZKExamListBean testPaperBean, Object... args) {
                // Only a successful response with a non-null exam list replaces the adapter data.
                // The exams are copied into a new list first, so the adapter receives a fresh list
                // rather than the bean's own.
                if (testPaperBean.success && testPaperBean.exams != null) {
                    List<ZKExamListBean.ZKExamBean> list = new ArrayList<>();
                    list.addAll(testPaperBean.exams);
                    mPaperAdapter.setData(list);
                }
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... obj) {
                mView.closeLoading();
            }
        });
    }

    public void getTestRecord(String subjectCode) {

        // Requests page 1 with 10 records per page; only this first page is loaded here.
        zkExamHistortyModel.requestExamHistory(subjectCode, 1, 10, new LoadObjectListener<ZKMyExamHistoriesBean>() {
                    @Override
                    public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Object... args) {
                        // onDestroy may clear the view before the response arrives, so the
                        // callback returns without touching it.
                        if (mView == null) {
                            return;
                        }
                        if (zkMyExamHistoriesBean.success) {
                            mView.initTestRecord(zkMyExamHistoriesBean.records);
                        }
                        mView.closeLoading();
                    }

                    @Override
                    public void onFail(Response response, Object... obj) {
                        if (mView == null) {
                            return;
                        }
                        mView.closeLoading();
                    }
                }
        );

    }
}
