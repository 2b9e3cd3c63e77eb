/*
 * Fragment that shows the home page for the currently selected subject: a banner carousel, a list
 * of exam papers, the last test score, shortcut tiles to error, favorite, history and evaluation
 * screens, and a pop-up for switching subjects. A ZKHomePagePresenter created in initView loads
 * the data and pushes it back through the ZKHomePageContract.View callbacks (showBanner,
 * buildExamPaper, initTestRecord, showContent, showEmptySubject and so on). Loading restarts
 * through mPresenter.start on each onResume, on pull-to-refresh and on each SubjectChangeEvent
 * from RxBus. The current subject ID and name are read from and written to CatcheUtils, which is
 * the state shared with the presenter and the launched activities.
 */
package cn.com.telnevan.i.fragment.zk;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKEvaluationActivity;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.activity.zk.ZKMyErrorActivity;
import cn.com.telnevan.i.activity.zk.ZKMyExamHistoryActivity;
import cn.com.telnevan.i.activity.zk.ZKMyFavoriteActivity;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.zk.ZKExamHistory;
import cn.com.telnevan.i.bean.zk.ZKExamListBean;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.contract.ZKHomePageContract;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.holder.BannerImageHolderView;
import cn.com.telnevan.i.presenter.zk.ZKHomePagePresenter;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.SubjectShowView;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.guideview.GuideView;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class ZKFragment extends BaseLazyMainFragment implements ZKHomePageContract.View, SubjectShowView.SubjectShowViewCallback, OnItemClickListener {


    @BindView(R.id.layout_ratio_frame)
    public RatioFrameLayout layout_ratio_frame;

    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;

    @BindView(R.id.home_page_convenientBanner)
    public ConvenientBanner convenientBanner;

    @BindView(R.id.scroll_view_main)
    public JudgeSlideScrollView scroll_view_main;

    @BindView(R.id.background_view)
    public View background_view;

    @BindView(R.id.toolbar_title)
    public TextView title_subject;

    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;

    @BindView(R.id.relative_layout_toolbar)
    public RelativeLayout relative_layout_toolbar;

    @BindView(R.id.layout_examination_paper)
    public LinearLayout layout_examination_paper;

    @BindView(R.id.text_last_score)
    public TextView text_last_score;

    private Unbinder unbinder;

    private ZKHomePageContract.Presenter mPresenter;

    /**
     * Copy of the banners last passed to showBanner, kept so onItemClick can map a clicked page
     * position back to its BannerData.
     */
    private List<BannerData> list_banner = new ArrayList<>();

    /**
     * Rebuilt on every toolbar title click and cleared in onDestroyView; openSubjectMore and
     * onClickItem dismiss it through this reference.
     */
    private SubjectShowView subjectShowView;

    /**
     * Held in a field so the guide's own click listener can hide it after it has been created.
     */
    private GuideView mGVOne;


    public static ZKFragment newInstance() {
        Bundle args = new Bundle();

        ZKFragment fragment = new ZKFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView and initEvent run, because both use the bound fields
        // directly.
        View view = inflater.inflate(R.layout.zk_fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting delays the guide until the view has been laid out, so the title it points at has
        // a position.
        if (getView() != null) {
            getView().post(() -> showGuidance());
        }
        // Reloads the page data on every resume, not only on first creation.
        mPresenter.start();
        if (convenientBanner != null) {
            // Banner pages advance every 5000 ms while the fragment is resumed; onPause stops
            // this.
            convenientBanner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is dropped, and the subject pop-up is released
        // here, so a later onCreateView builds all of them again.
        unbinder.unbind();
        mPresenter.onDestroy();
        mPresenter = null;
        if (subjectShowView != null) {
            subjectShowView.onDestroyView();
        }
        subjectShowView = null;
    }


    @OnClick(R.id.toolbar_title)
    public void onCLickToolbarTitle(View v) {
        // A new SubjectShowView is built on every click from the cached checked subjects and the
        // current title text.
        List<ZKSubjectInfoBean.SubjectMap.Public> list = CatcheUtils.getCheckedSubjectList();
        builderSubjectShowView();
        subjectShowView.showView(list);
    }

    @OnLogin
    @OnClick(R.id.layout_my_error)
    public void onCLickMyError(View v) {
        Intent intent = new Intent(getContext(), ZKMyErrorActivity.class);
        startActivity(intent);
    }

    @OnLogin
    @OnClick(R.id.layout_my_collect)
    public void onCLickMyCollect(View v) {
        Intent intent = new Intent(getContext(), ZKMyFavoriteActivity.class);
        startActivity(intent);
    }

    @OnLogin
    @OnClick(R.id.layout_test_record)
    public void onCLickTestRecord(View v) {
        // The current subject ID is read at click time, so the history screen opens for whichever
        // subject is selected now.
        String subjectId = CatcheUtils.getCurrentSubjectID();
        Intent intent = new Intent(getActivity(), ZKMyExamHistoryActivity.class);
        intent.putExtra("ZK_SUBJECT_ID", subjectId);
        startActivity(intent);
    }


    @OnLogin
    @OnClick(R.id.layout_evaluating)
    public void onCLickEvaluating(View v) {
        startActivity(new Intent(getContext(), ZKEvaluationActivity.class));
    }




    @Override
    public void initTestRecord(List<ZKExamHistory> list) {
        // The first entry's score is shown as the last score before the list is reversed;
        // Collections.reverse changes the caller's list in place. A null or empty list shows "?".
        if (list != null && list.size() > 0) {
            text_last_score.setText(list.get(0).getScore() + "");
            Collections.reverse(list);
        } else {
            text_last_score.setText("?");
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void closeLoading() {
        // Ends the swipe-to-refresh spinner that onRefresh started.
        refresh_layout.setRefreshing(false);
    }


    @Override
    public String getSubjectCode() {
        return CatcheUtils.getCurrentSubjectID();
    }


    @Override
    public void showEmptySubject() {
        multi_status_layout.showEmpty();
        // Full alpha makes the toolbar background opaque while the empty state is shown, whatever
        // the scroll position.
        background_view.setAlpha(1f);
    }

    @Override
    public void showContent() {
        multi_status_layout.showContent();
        if (scroll_view_main != null) {
            // Recomputes the toolbar background alpha from the current scroll, since
            // showEmptySubject may have forced it to 1.
            setToolbarAlpha(scroll_view_main.getScrollY());
        }
    }

    @Override
    public void buildExamPaper(List<ZKExamListBean.ZKExamBean> exams) {
        if (layout_examination_paper != null) {
            // Old rows are removed first, so repeated presenter loads replace the list instead of
            // appending to it.
            layout_examination_paper.removeAllViews();
            for (ZKExamListBean.ZKExamBean bean : exams) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.zk_layout_paper_item, layout_examination_paper, false);
                TextView text = view.findViewById(R.id.text_title);
                text.setText(bean.examTitle);
                // The bean is stored as the row's tag and read back in the click listener, so each
                // row opens its own exam.
                view.setTag(bean);
                view.setOnClickListener(v -> {
                    ZKExamListBean.ZKExamBean temp = (ZKExamListBean.ZKExamBean) v.getTag();
                    openExam(temp);
                });
                layout_examination_paper.addView(view);
            }
        }
    }

    @Override
    public void showBanner(List<BannerData> list) {
        if (layout_ratio_frame != null && convenientBanner != null) {
            layout_ratio_frame.setVisibility(View.VISIBLE);
            if (multi_status_layout != null) {
                multi_status_layout.showContent();
                // The list is copied before setPages so that banner click positions and
                // list_banner refer to the same entries.
                list_banner.clear();
                list_banner.addAll(list);
                convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
                    @Override
                    public BannerImageHolderView createHolder() {
                        return new BannerImageHolderView();
                    }
                }, list)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})//设置两个点图片作为翻页指示器
                        .setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void hideBanner() {
        if (layout_ratio_frame != null && convenientBanner != null) {
            layout_ratio_frame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (list_banner != null) {
            // Only the types "product" and "link" start an activity: "product" opens the course
            // page with product_id, and "link" opens the web view with the link URL. Any other
            // type does nothing.
            BannerData bean = list_banner.get(position);
            if (bean != null) {
                if ("product".equals(bean.type)) {
                    Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
                    intent.putExtra("EXTRA_CLASS_ID", bean.product_id);
                    startActivity(intent);
                } else if ("link".equals(bean.type)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bean.link);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void setPresenter(ZKHomePageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void openSubjectMore() {
        startSubject();
        // The subject list activity is started before the pop-up is dismissed.
        subjectShowView.onDismiss();
    }

    @Override
    public void onClickItem(ZKSubjectInfoBean.SubjectMap.Public bean) {
        subjectShowView.onDismiss();
        // Updates the cached current subject, then posts SubjectChangeEvent. The subscription in
        // initEvent receives it, refreshes the title and reloads the page.
        CatcheUtils.updateCurrentSubject(bean);
        RxBus.getDefault().post(new SubjectChangeEvent());
    }


    @OnLogin
    public void openExam(ZKExamListBean.ZKExamBean itemData) {
        // The exam screen gets the exam ID and title from the clicked row, and the subject ID and
        // name from the current cache.
        Intent intent = new Intent(getActivity(), ZKExamActivity.class);
        intent.putExtra("exam_id", itemData.examId);
        intent.putExtra("ZK_SUBJECT_ID", CatcheUtils.getCurrentSubjectID());
        intent.putExtra("ZK_EXAM_TITLE", itemData.examTitle);
        intent.putExtra("ZK_SUBJECT_TITLE", CatcheUtils.getCurrentSubjectName());
        startActivity(intent);
    }

    private void initView() {
        // The custom digit font and the status bar offset are applied only on API 23 and above.
        // There the placeholder view1 is resized to the status bar height, so the toolbar content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "iconfont/DIN-Regular.ttf");
            text_last_score.setTypeface(face);
            StatusBarUtil.setNeedOffsetView(getActivity(), relative_layout_toolbar);
            View view = relative_layout_toolbar.findViewById(R.id.view1);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = StatusBarUtil.getStatusBarHeight(getContext());
            view.setLayoutParams(lp);
        }
        title_subject.setText(CatcheUtils.getCurrentSubjectName());
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_zk_down);
        // setCompoundDrawables uses the bounds given here rather than the intrinsic ones. The top
        // is set to a quarter of the minimum height, so the arrow is drawn lower and shorter; for
        // example, a minimum height of 40 gives a top of 10 and a bottom of 40.
        drawable.setBounds(0, drawable.getMinimumHeight() / 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_subject.setCompoundDrawables(null, null, drawable, null);
        // the presenter registers itself with this view through setPresenter
        new ZKHomePagePresenter(this);
        multi_status_layout.setEmptyContent("很抱歉这个科目不能学习了");
        multi_status_layout.setEmptyRetryContent("其他科目");

    }


    private void showGuidance() {
        // The guide is shown only while the stored flag "zk_main_first" is 0, and the flag is then
        // saved as 1, so it appears once per stored preferences.
        int flag = EduSharedPreferences.getValueInt("zk_main_first");
        if (flag == 0 && getActivity() != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.zk_guidance_change_subject, null);
            TextView textView = view.findViewById(R.id.text);
            textView.setText("更多科目和切换科目，都在这里哦~~");
            ImageView image = view.findViewById(R.id.image);
            image.setImageResource(R.mipmap.ic_guide_subject);
            // The hint layout fills the parent and the target itself is not highlighted; tapping
            // anywhere on the guide hides it.
            mGVOne = new GuideView.Builder(getContext())
                    .setTargetView(title_subject)
                    .setHintView(view)
                    .setHintViewDirection(40)
                    .setHintLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .setShowTarget(false)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGVOne != null) {
                                mGVOne.hide();
                            }
                        }
                    }).create();
            mGVOne.show();
            EduSharedPreferences.saveValue("zk_main_first", 1);
        }
    }


    private void builderSubjectShowView() {
        subjectShowView = new SubjectShowView(getContext(), title_subject, this, title_subject.getText().toString());
    }


    private void initEvent() {
        // The toolbar background fades in as the page scrolls.
        scroll_view_main.setOnScrollListener((scrollY, oldScrollY) -> {
            setToolbarAlpha(scrollY);
        });
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same load as onResume; closeLoading stops the spinner
                // when the presenter finishes.
                mPresenter.start();
            }
        });
        Subscription rxSubscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class)
                .subscribe(event -> {
                    title_subject.setText(CatcheUtils.getCurrentSubjectName());
                    mPresenter.start();
                });
        // The subscription is registered with RxBus under this fragment as key.
        RxBus.getDefault().addSubscription(this, rxSubscription);
        // The retry button on the empty state opens the subject list so the user can choose
        // another subject.
        multi_status_layout.setOnRetryClickListener(v -> startSubject());
    }

    /**
     * The alpha is the scroll offset divided by the height of the background view. For example, a
     * height of 400 with a scroll of 200 gives alpha 0.5, and a scroll of 400 gives 1.
     */
    private void setToolbarAlpha(int t) {
        int baseHeight = background_view.getHeight();
        float f = (float) baseHeight;
        if (t <= f || t >= 0) {
            background_view.setAlpha(t / f);
        }
    }


    private void startSubject() {
        Intent intent = new Intent(getContext(), ZKSubjectListActivity.class);
        // Passes need_back as true to the subject list activity.
        intent.putExtra("need_back", true);
        startActivity(intent);
    }
}
