/*
 * Builds the subject selection list and saves the user's choice. start fetches subject info from
 * the model. splitData turns it into a flat adapter list: a title row followed by item rows for
 * the public group, then the same for the major group, with subjects already in the cached checked
 * list pre-marked. Taps on item rows toggle their selection through the adapter callback, and
 * saveCheckData writes the checked subjects to the cache. buildTestRecordRecycle creates the
 * adapter, so it has to run before data arrives or any save.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.ZKSubjectListAdapter;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.bean.ZKSubjectInfoBean;
import cn.com.telnevan.i.contract.ZKSubjectListContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ZKSubjectListModel;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ZKSubjectListPresenter implements ZKSubjectListContract.Presenter, ZKSubjectListAdapter.SubjectCollectAdapterCallback {

    private ZKSubjectListContract.View mView;
    private ZKSubjectListModel zkSubjectListModel;
    private ZKSubjectListAdapter mAdapter;


    public ZKSubjectListPresenter(ZKSubjectListContract.View view) {
        zkSubjectListModel = new ZKSubjectListModel();
        mView = view;
        mView.setPresenter(this);
    }

    public void getSubjectList() {
        zkSubjectListModel.getSubjectList(new LoadObjectListener<ZKSubjectInfoBean>() {
            @Override
            public void onSuccess(ZKSubjectInfoBean zkSubjectInfoBean, Object... args) {
                splitData(zkSubjectInfoBean);
            }

            @Override
            public void onFail(Response response, Object... obj) {

            }
        });
    }

    public void buildTestRecordRecycle(LoadMoreRecyclerView recyclerView) {
        mAdapter = new ZKSubjectListAdapter(recyclerView.getContext(), this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLinearLayoutManager(true);
    }

    public boolean saveCheckData() {
        // Saving needs at least one checked subject, and the first checked one also becomes the
        // current subject. With none checked, the view shows a prompt and nothing is written.
        if (mAdapter.getCheckData() != null && mAdapter.getCheckData().size() > 0) {
            CatcheUtils.updateCheckedSubjectList(mAdapter.getCheckData());
            CatcheUtils.updateCurrentSubject(mAdapter.getCheckData().get(0));
            return true;
        } else
            showToast("请至少选择一门课程");
        return false;
    }

    private void splitData(ZKSubjectInfoBean data) {
        List<MultiItemTypeItemView> list = new ArrayList<>();
        // Each group is added only when present and non-empty. Its title row takes typeName from
        // the group's first subject.
        if (data != null && data.subjectMap != null && data.subjectMap.Public != null && data.subjectMap.Public.size() > 0) {
            list.add(new MultiItemTypeItemView<>(R.layout.zk_layout_subject_title, data.subjectMap.Public.get(0).typeName));
            for (ZKSubjectInfoBean.SubjectMap.Public publi : data.subjectMap.Public) {
                if (CatcheUtils.getCheckedSubjectList() != null && CatcheUtils.getCheckedSubjectList().size() > 0) {
                    // Matching against the cached list uses contains, so it depends on the subject
                    // type's equals. Subjects not found keep whatever isSelected value they
                    // already had.
                    if (CatcheUtils.getCheckedSubjectList().contains(publi)) {
                        publi.isSelected = true;
                    }
                }
                list.add(new MultiItemTypeItemView<>(R.layout.zk_layout_subject_item, publi));
            }
        }
        if (data != null && data.subjectMap != null && data.subjectMap.major != null && data.subjectMap.major.size() > 0) {
            list.add(new MultiItemTypeItemView<>(R.layout.zk_layout_subject_title, data.subjectMap.major.get(0).typeName));
            // Major subjects use the same Public type, so they get the same item layout and toggle
            // the same way.
            for (ZKSubjectInfoBean.SubjectMap.Public publi : data.subjectMap.major) {
                if (CatcheUtils.getCheckedSubjectList() != null && CatcheUtils.getCheckedSubjectList().size() > 0) {
                    if (CatcheUtils.getCheckedSubjectList().contains(publi)) {
                        publi.isSelected = true;
                    }
                }
                list.add(new MultiItemTypeItemView<>(R.layout.zk_layout_subject_item, publi));
            }

        }
        mAdapter.setData(list);
    }


    public void start() {
        getSubjectList();
    }

    @Override
    public void onDestroy() {
        mView = null;
        zkSubjectListModel.onDestroy();
    }

    @Override
    public void showToast(String content) {
        mView.showMessage(content);
    }

    @Override
    public void onSubjectItemClick(int position) {
        // Only rows carrying a subject object toggle; other rows are ignored.
        if (mAdapter.getItemData(position).getT() instanceof ZKSubjectInfoBean.SubjectMap.Public) {
            ZKSubjectInfoBean.SubjectMap.Public bean = (ZKSubjectInfoBean.SubjectMap.Public) mAdapter.getItemData(position).getT();
            if (bean.isSelected) {
                bean.isSelected = false;
            } else {
                bean.isSelected = true;
            }
            // Only the tapped row is redrawn after its flag flips.
            mAdapter.notifyItemChanged(position);
        }

    }

}
