/*
 * Presenter for choosing exam subjects: it loads the subject catalogue, splits it into a public
 * list and a major list that back two recycler views, restores earlier selections from the cache,
 * and saves the checked subjects back. getSubjectList fills list1 and list2 before asking the view
 * to initData. Each init*RecycleView method binds a new adapter to one of those lists, so
 * notifyMajorAndPublic refreshes adapters that already point at them. Searching walks both
 * adapters' data and shows the matches through a separate search adapter.
 */
package cn.com.telnevan.i.presenter.zk;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.adapter.zk.ZKSubjectListAdapter;
import cn.com.telnevan.i.adapter.zk.ZKSubjectSearchListAdapter;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.contract.ZKSubjectListContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKSubjectListModel;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 类说明：科目分类presenter层
 */

public class ZKSubjectListPresenter implements ZKSubjectListContract.Presenter {
    private ZKSubjectListModel zkSubjectListModel = new ZKSubjectListModel();
    private ZKSubjectSearchListAdapter mSearchAdapter;
    /**
     * mAdapter1 serves the public list and mAdapter2 the major list; both stay null until the
     * matching init method runs.
     */
    private ZKSubjectListAdapter mAdapter1, mAdapter2;

    /**
     * list1 holds public subjects and list2 major subjects; splitData clears and refills them in
     * place and never replaces them.
     */
    List<MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>> list1 = new ArrayList<>(), list2 = new ArrayList<>();
    private ZKSubjectListContract.View mView;

    public ZKSubjectListPresenter(ZKSubjectListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void getSubjectList() {
        zkSubjectListModel.getSubjectList(new LoadObjectListener<ZKSubjectInfoBean>() {
            @Override
            public void onSuccess(ZKSubjectInfoBean zkSubjectInfoBean, Object... msgs) {
                if (mView != null) {
                    // The lists are filled before initData so the view sees the new catalogue when
                    // it reacts.
                    splitData(zkSubjectInfoBean);
                    mView.initData();
                }
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                if(mView != null) {
                    mView.showMessage("获取失败");
                }
            }
        });
    }

    @Override
    public void initMajorRecycleView(LoadMoreRecyclerView recyclerView) {
        mAdapter2 = new ZKSubjectListAdapter(recyclerView.getContext());
        mAdapter2.setData(list2);
        recyclerView.setAdapter(mAdapter2);
        recyclerView.setLinearLayoutManager(false);
    }

    @Override
    public void initPublicRecycleView(LoadMoreRecyclerView recyclerView) {
        mAdapter1 = new ZKSubjectListAdapter(recyclerView.getContext());
        mAdapter1.setData(list1);
        recyclerView.setAdapter(mAdapter1);
        recyclerView.setLinearLayoutManager(false);
    }

    @Override
    public void notifyMajorAndPublic() {
        if (mAdapter1 != null) {
            mAdapter1.notifyDataSetChanged();
        }
        if (mAdapter2 != null) {
            mAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public boolean saveCheckData() {
        // Both adapters must exist, meaning both recycler views were initialised, before anything
        // can be saved.
        if(mAdapter1==null||mAdapter2 ==null){
            return false;
        }
        // The public adapter's checked list is extended with the major ones, so the first entry is
        // a public subject whenever any public subject is checked.
        List<ZKSubjectInfoBean.SubjectMap.Public> datas1 = mAdapter1.getCheckData();
        datas1.addAll(mAdapter2.getCheckData());
        if (datas1 == null || datas1.size() <= 0) {
            mView.showMessage("请至少选择一门课程");
            return false;
        }

        CatcheUtils.updateCheckedSubjectList(datas1);
        // The first checked subject becomes the current one; for example, with public A and major
        // B checked, A is current.
        CatcheUtils.updateCurrentSubject(datas1.get(0));
        return true;
    }

    @Override
    public boolean doSearch(String key, LoadMoreRecyclerView recyclerView) {
        List<ZKSubjectInfoBean.SubjectMap.Public> subjectInfoBeanList = new ArrayList<>();
        // A subject matches when its name contains key or its code equals key exactly; public
        // matches are listed before major ones.
        if (mAdapter1 != null && mAdapter1.getDatas() != null && !mAdapter1.getDatas().isEmpty()) {
            List<MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>> l1 = mAdapter1.getDatas();
            for (MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public> tPublic : l1) {
                if (tPublic.getT().name.contains(key) || tPublic.getT().code.equals(key)) {
                    subjectInfoBeanList.add(tPublic.getT());
                }
            }
        }

        if (mAdapter2 != null && mAdapter2.getDatas() != null && !mAdapter2.getDatas().isEmpty()) {
            List<MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>> l2 = mAdapter2.getDatas();
            for (MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public> tPublic : l2) {
                if (tPublic.getT().name.contains(key) || tPublic.getT().code.equals(key)) {
                    subjectInfoBeanList.add(tPublic.getT());
                }
            }
        }

        // Matching has already run, but nothing is shown once the view is destroyed.
        if (mView == null) {
            return false;
        }
        // The search adapter is created on the first search that reaches this point and is reused
        // afterwards.
        if(mSearchAdapter==null) {
            mSearchAdapter = new ZKSubjectSearchListAdapter(recyclerView.getContext());
        }
        // With no matches the method returns false and the recycler view keeps its current
        // adapter.
        if (subjectInfoBeanList.isEmpty() || recyclerView == null) {
            return false;
        }
        mSearchAdapter.setData(subjectInfoBeanList);
        recyclerView.setAdapter(mSearchAdapter);
        return true;
    }

    @Override
    public void start() {
        // start only loads the catalogue; the recycler views are bound separately through the init
        // methods.
        getSubjectList();
    }

    @Override
    public void onDestroy() {
        mView = null;
        zkSubjectListModel.onDestroy();
    }

    private void splitData(ZKSubjectInfoBean zkSubjectInfoBean) {
        // Clearing first means a repeated load replaces the previous catalogue instead of
        // appending to it.
        list1.clear();
        list2.clear();

        // A subject found in the cached checked list is marked selected, and contains relies on
        // the bean's equals. Subjects not in the cache keep whatever isSelected value they arrived
        // with.
        List<ZKSubjectInfoBean.SubjectMap.Public> catchList = CatcheUtils.getCheckedSubjectList();

        if (zkSubjectInfoBean != null && zkSubjectInfoBean.subjectMap != null && zkSubjectInfoBean.subjectMap.Public != null && zkSubjectInfoBean.subjectMap.Public.size() > 0) {
            for (ZKSubjectInfoBean.SubjectMap.Public subject : zkSubjectInfoBean.subjectMap.Public) {
                if (catchList != null && catchList.size() > 0 && catchList.contains(subject)) {
                    subject.isSelected = true;
                }
                // Every public subject becomes one item with the shared subject layout, whether or
                // not it was selected.
                list1.add(new MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>(R.layout.zk_layout_subject_item, subject));
            }
        }
        // Major subjects use the same Public bean type, the same layout and the same selection
        // rule, but go into list2.
        if (zkSubjectInfoBean != null && zkSubjectInfoBean.subjectMap != null && zkSubjectInfoBean.subjectMap.major != null && zkSubjectInfoBean.subjectMap.major.size() > 0) {
            for (ZKSubjectInfoBean.SubjectMap.Public subject : zkSubjectInfoBean.subjectMap.major) {
                if (catchList != null && catchList.size() > 0 && catchList.contains(subject)) {
                    subject.isSelected = true;
                }
                list2.add(new MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>(R.layout.zk_layout_subject_item, subject));
            }
        }
    }
}
