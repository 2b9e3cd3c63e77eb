/*
 * Builds a two-level list of finished classes in one flat adapter: start loads the classes as
 * rows, then sends one child request per class and inserts each answer directly below its class's
 * row. initRecycle has to run before start, because the load callbacks write into mAdapter. Both
 * row kinds use the same layout, with sub class names indented, and a tap on either opens the
 * scores of that class or sub class. onDestroy sets mView to null, and the callbacks that touch
 * the view or adapter check it so late answers do nothing.
 */
package cn.com.telnevan.i.presenter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.bean.my_study.FinishClassBean;
import cn.com.telnevan.i.bean.my_study.FinishClassChildBean;
import cn.com.telnevan.i.contract.FinishClassContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.model.my_study.FinishClassModel;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Stands in for the missing presenter of FinishClassFragment: lists the finished classes, each
 * followed by its sub classes once they are loaded; a row opens its class's scores.
 */
public class FinishClassPresenter implements FinishClassContract.Presenter {

    private FinishClassContract.View mView;
    private FinishClassModel mModel = new FinishClassModel();
    /**
     * Holds rows whose getT is either a FinishClassBean or a FinishClassChildBean.ClazzesBean;
     * convert and the click listener tell the two apart with instanceof.
     */
    private CommonAdapter<MultiItemTypeItemView> mAdapter;

    public FinishClassPresenter(FinishClassContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void initRecycle(Context context, LoadMoreRecyclerView recyclerView) {
        mAdapter = new CommonAdapter<MultiItemTypeItemView>(context, R.layout.layout_subclass_item) {
            @Override
            protected void convert(BaseViewHolder holder, MultiItemTypeItemView item, int position) {
                // Scores keep at most two fraction digits, e.g. 87.456 shows as "87.46" and 90.0
                // as "90".
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                if (item.getT() instanceof FinishClassBean) {
                    FinishClassBean clazz = (FinishClassBean) item.getT();
                    holder.setText(R.id.txt_name, clazz.clazzName)
                            .setText(R.id.txt_time, "结课时间：" + clazz.expireTime)
                            .setText(R.id.txt_score, "得分：" + df.format(clazz.score));
                } else {
                    // Any row that is not a class is taken to be a sub class; an item of another
                    // type would fail this cast.
                    FinishClassChildBean.ClazzesBean child = (FinishClassChildBean.ClazzesBean) item.getT();
                    holder.setText(R.id.txt_name, "  · " + child.clazzName)
                            .setText(R.id.txt_time, "结课时间：" + child.expireTime)
                            .setText(R.id.txt_score, "得分：" + df.format(child.score));
                }
            }
        };
        mAdapter.setOnItemClickListener((pos, itemView, holder) -> {
            Object t = mAdapter.getItemData(pos).getT();
            // The row is looked up first, but nothing opens once onDestroy has cleared the view.
            if (mView == null) {
                return;
            }
            if (t instanceof FinishClassBean) {
                mView.openClassScore(((FinishClassBean) t).clazzId, ((FinishClassBean) t).clazzName);
            } else {
                FinishClassChildBean.ClazzesBean child = (FinishClassChildBean.ClazzesBean) t;
                mView.openClassScore(child.clazzId, child.clazzName);
            }
        });
        recyclerView.setLinearLayoutManager(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void start() {
        mView.showLoading();
        mModel.loadClass(new LoadDataListener<FinishClassBean>() {
            @Override
            public void onSuccess(List<FinishClassBean> data) {
                if (mView == null) {
                    return;
                }
                mView.closeLoading();
                mView.showContent();
                List<MultiItemTypeItemView> rows = new ArrayList<>();
                for (FinishClassBean clazz : data) {
                    rows.add(new MultiItemTypeItemView<>(R.layout.layout_subclass_item, clazz));
                }
                // The class rows replace the adapter data before any child request is sent, so
                // each answer can find its row in the adapter.
                mAdapter.setData(rows);
                for (MultiItemTypeItemView row : rows) {
                    // All child requests go out at once, so their answers may arrive in any order;
                    // each one places its rows relative to its own class row.
                    loadChildren(row);
                }
            }

            @Override
            public void onLoadAll() {
                if (mView == null) {
                    return;
                }
                mView.closeLoading();
                mAdapter.clear();
                mView.showEmpty();
            }

            @Override
            public void onFail(Response response) {
                if (mView == null) {
                    return;
                }
                mView.closeLoading();
                mView.showError();
            }
        });
    }

    /**
     * Puts the class's sub classes under its row; a class without any keeps its row alone.
     */
    private void loadChildren(final MultiItemTypeItemView row) {
        final FinishClassBean clazz = (FinishClassBean) row.getT();
        mModel.loadClassChild(clazz.clazzId, new LoadDataListener<FinishClassChildBean.ClazzesBean>() {
            @Override
            public void onSuccess(List<FinishClassChildBean.ClazzesBean> data) {
                // The position is looked up when the answer arrives, since other classes' sub
                // classes may have been inserted since. Example: rows [A, B]; A's two children
                // arrive first, giving [A, a1, a2, B]; B is now at 3 and its children go in at 4.
                // A row no longer in the adapter gives -1 and the answer is dropped.
                int pos = mAdapter.getDatas().indexOf(row);
                if (mView == null || pos < 0) {
                    return;
                }
                // The class's children list is replaced, not appended to, by each answer.
                clazz.children = new ArrayList<>();
                for (FinishClassChildBean.ClazzesBean child : data) {
                    clazz.children.add(new MultiItemTypeItemView<>(R.layout.layout_subclass_item, child));
                }
                mAdapter.addItems(clazz.children, pos + 1);
            }

            @Override
            public void onLoadAll() {
            }

            // A failed child request is ignored; the class row stays without sub classes and no
            // error is shown.
            @Override
            public void onFail(Response response) {
            }
        });
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        // From here on the load and click callbacks return early instead of touching the view.
        mView = null;
    }
}
