/*
 * Shows the question list held by the host ZKMyErrorActivity as swipeable pages, one per question,
 * opened at the index passed to newInstance. A drag on the last page, while the activity still
 * allows jumping, calls the activity's loadMore on an io thread. Back on the main thread, the
 * fragment reloads the activity's list into the adapter and steps to the next page. A false result
 * shows a toast and turns jumping off in the activity, which stops further load attempts.
 */
package cn.com.telnevan.i.fragment.zk;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKMyErrorActivity;
import cn.com.telnevan.i.adapter.zk.ZKMyErrorGroupAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZKMyErrorGroupFragment extends BaseBackFragment {

    /**
     * Key under which newInstance stores the start index and onViewCreated reads it back.
     */
    private static final String POSITION = "position";

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    private Unbinder unbinder;

    private ZKMyErrorGroupAdapter mAdapter;
    /**
     * isLastPage is set when the last page is selected; isDragPage is set while the user is
     * dragging the pager, and is cleared once a load starts so one drag triggers one load.
     */
    private boolean isLastPage = false, isDragPage = false;

    public static ZKMyErrorGroupFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        ZKMyErrorGroupFragment fragment = new ZKMyErrorGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_error_favorite_group, container, false);
        // Binding here fills appbar, toolbar and viewpager before onViewCreated uses them; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbarNav(toolbar, "错题详情");
        adapterToolbar(appbar);

        mAdapter = new ZKMyErrorGroupAdapter(getChildFragmentManager());
        //noinspection ConstantConditions
        mAdapter.setList(((ZKMyErrorActivity) getActivity()).getQuestionList());
        viewpager.setAdapter(mAdapter);
        // The listener is not attached yet, so this jump fires no onPageSelected and isLastPage
        // has to be computed by hand below.
        viewpager.setCurrentItem(getArguments().getInt(POSITION));
        // With 5 questions and start index 4, 4 == 5 - 1 makes it true; with an empty list the
        // item is 0 and the count minus one is -1, so it stays false.
        isLastPage = viewpager.getCurrentItem() == mAdapter.getCount() - 1;

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // positionOffsetPixels == 0 means the pager rests on a page; together with the
                // flags this fires only when the user drags past the end of the last page, and only
                // while the activity still allows jumping.
                if (getActivity() != null
                        && ((ZKMyErrorActivity) getActivity()).isCanJumpPage()
                        && isLastPage && isDragPage && positionOffsetPixels == 0) {
                    // Cleared before the request starts, so further scroll callbacks from the same
                    // drag cannot start a second load.
                    isDragPage = false;
                    showLoading();
                    // loadMore runs on Schedulers.io, off the main thread; it emits one value and
                    // the result is handled on the main thread.
                    Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            //noinspection ConstantConditions
                            subscriber.onNext(((ZKMyErrorActivity) getActivity()).loadMore());
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean s) {
                                    // The loading indicator closes first, whatever the outcome.
                                    closeLoading();
                                    if (s && getActivity() != null) {
                                        //noinspection ConstantConditions
                                        mAdapter.setList(((ZKMyErrorActivity) getActivity()).getQuestionList());
                                        // position is the page shown when the load began; with 10
                                        // questions at index 9 and 20 after loading, the pager
                                        // moves to 10, but if nothing was added 10 < 10 fails and
                                        // it stays put.
                                        if (position + 1 < mAdapter.getCount()) {
                                            viewpager.setCurrentItem(position + 1);
                                        }
                                    } else {
                                        showToast("全部加载完成");
                                        // Turning jumping off makes the check in onPageScrolled
                                        // fail, so later drags on the last page start no request.
                                        if (getActivity() != null)
                                            ((ZKMyErrorActivity) getActivity()).setCanJumpPage(false);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // On failure only the indicator closes; jumping stays allowed
                                    // and isDragPage is already cleared, so a fresh drag tries
                                    // again.
                                    closeLoading();
                                }
                            });
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Compared against the current count, so after the list grows the old last page no
                // longer counts as last.
                isLastPage = position == mAdapter.getCount() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle and settling both clear the flag; only an active finger drag keeps it set.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if the view was never created, so unbind is skipped.
        if (unbinder != null)
            unbinder.unbind();
    }

}
