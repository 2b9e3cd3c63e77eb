package cn.com.telnevan.i.fragment.my_study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_study.FinishClassScore;
import cn.com.telnevan.i.bean.my_study.FinishClassScoreDetail;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.my_study.FinishClassScoreModel;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import java.text.DecimalFormat;

import okhttp3.Response;

/**
 * Stands in for the missing scores screen of a finished class (opened from FinishClassFragment):
 * the class's total and each module's score; a tap on a module shows its details under it.
 */
public class FinishClassScoreFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)             public Toolbar toolbar;
    @BindView(R.id.text_total_score)    public TextView text_total_score;
    @BindView(R.id.recycle_view)        public LoadMoreRecyclerView recycle_view;
    @BindView(R.id.multi_status_layout) public MultiStatusLayout multi_status_layout;

    private int clazzId;
    private FinishClassScoreModel mModel = new FinishClassScoreModel();
    private Unbinder unbinder;

    public static FinishClassScoreFragment newInstance(int clazzId, String name) {
        Bundle args = new Bundle();
        args.putInt("clazzId", clazzId);
        args.putString("name", name);
        FinishClassScoreFragment fragment = new FinishClassScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_class_score, container, false);
        unbinder = ButterKnife.bind(this, view);
        clazzId = getArguments().getInt("clazzId");
        initToolbarNav(toolbar, getArguments().getString("name"));
        loadScores();
        return view;
    }

    private void loadScores() {
        multi_status_layout.showLoading();
        mModel.getClassScoresData(clazzId, new LoadObjectListener<FinishClassScore>() {
            @Override
            public void onSuccess(FinishClassScore scores, Object... args) {
                if (!isAdded() || multi_status_layout == null) {
                    return;
                }
                multi_status_layout.stopLoading();
                if (scores.modules == null || scores.modules.isEmpty()) {
                    multi_status_layout.showEmpty();
                    return;
                }
                multi_status_layout.showContent();
                text_total_score.setText("总成绩：" + format(scores.score));
                ModuleAdapter adapter = new ModuleAdapter();
                recycle_view.setLinearLayoutManager(true);
                recycle_view.setAdapter(adapter);
                adapter.setData(scores.modules);
            }

            @Override
            public void onFail(Response response, Object... args) {
                if (!isAdded() || multi_status_layout == null) {
                    return;
                }
                multi_status_layout.stopLoading();
                multi_status_layout.showError();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mModel.onDestroy();
        unbinder.unbind();
    }

    private static String format(float score) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        return df.format(score);
    }

    private class ModuleAdapter extends CommonAdapter<FinishClassScore.ModulesBean> {

        ModuleAdapter() {
            super(getContext(), R.layout.layout_finish_class_score_item);
            setOnItemClickListener((pos, itemView, holder) -> showDetail(getItemData(pos), (BaseViewHolder) holder));
        }

        @Override
        protected void convert(BaseViewHolder holder, FinishClassScore.ModulesBean item, int position) {
            holder.setText(R.id.txt_name, item.name + "（占" + item.weight + "%）")
                    .setText(R.id.txt_score, format(item.score));
            holder.getView(R.id.txt_detail).setVisibility(View.GONE);
        }

        private void showDetail(FinishClassScore.ModulesBean module, final BaseViewHolder holder) {
            mModel.getclazzDetail(clazzId, module.referenceId, new LoadObjectListener<FinishClassScoreDetail>() {
                @Override
                public void onSuccess(FinishClassScoreDetail detail, Object... args) {
                    if (!isAdded() || detail.details == null) {
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    for (FinishClassScoreDetail.DetailsBean item : detail.details) {
                        text.append(text.length() == 0 ? "" : "\n").append(item.name).append("：").append(format(item.score));
                    }
                    TextView txt_detail = holder.getView(R.id.txt_detail);
                    txt_detail.setText(text);
                    txt_detail.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Response response, Object... args) {
                    showToast("获取成绩详情失败");
                }
            });
        }
    }
}
