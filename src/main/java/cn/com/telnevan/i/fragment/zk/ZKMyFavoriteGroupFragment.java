/*
 * Pages through the favorite questions held by the host ZKMyFavoriteActivity, starting at the
 * index given to newInstance. A drag on the last page, while the activity still allows jumping,
 * runs the activity's loadMore on an io thread. On the main thread it then reloads the activity's
 * list into the adapter and moves one page on. If nothing more comes back, it shows a toast and
 * clears the activity's jump flag, so that later drags stop asking.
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
import cn.com.telnevan.i.activity.zk.ZKMyFavoriteActivity;
import cn.com.telnevan.i.adapter.zk.ZKMyFavoriteGroupAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZKMyFavoriteGroupFragment extends BaseBackFragment {

    /**
     * Arguments key for the start index, written by newInstance and read in onViewCreated.
     */
    private final static String POSITION = "position";

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    private ZKMyFavoriteGroupAdapter mAdapter;
    private Unbinder unbinder;

    private boolean isLastPage = false, isDragPage = false;
    /**
     * Start index from the arguments, used only during setup; inside the page listener the
     * callback parameter of the same name shadows it.
     */
    private int position;

    public static ZKMyFavoriteGroupFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        ZKMyFavoriteGroupFragment fragment = new ZKMyFavoriteGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_error_favorite_group, container, false);
        // The unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbarNav(toolbar, "收藏详情");
        adapterToolbar(appbar);

        position = getArguments().getInt(POSITION);
        mAdapter = new ZKMyFavoriteGroupAdapter(getChildFragmentManager());
        //noinspection unchecked,ConstantConditions
        mAdapter.setList(((ZKMyFavoriteActivity) getActivity()).getQuestionList());
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(position);
        // Worked out from the start index because setCurrentItem above ran before the listener
        // existed; with 3 favorites and index 2, 2 == 3 - 1 gives true.
        isLastPage = position == mAdapter.getCount() - 1;
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // All five must hold: the host is still attached, jumping is allowed, the last
                // page is shown, a finger drag is active, and the pixel offset is zero.
                if (getActivity() != null
                        && ((ZKMyFavoriteActivity) getActivity()).isCanJumpPage()
                        && isLastPage && isDragPage && positionOffsetPixels == 0) {
                    // Reset at once so the remaining scroll callbacks of this drag start no second
                    // request.
                    isDragPage = false;
                    showLoading();
                    Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            //noinspection unchecked,ConstantConditions
                            subscriber.onNext(((ZKMyFavoriteActivity) getActivity()).loadMore());
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean s) {
                                    // The indicator closes before either branch runs.
                                    closeLoading();
                                    if (s && getActivity() != null) {
                                        //noinspection unchecked,ConstantConditions
                                        mAdapter.setList(((ZKMyFavoriteActivity) getActivity()).getQuestionList());
                                        // Uses the scroll parameter, not the field: at index 4
                                        // with 5 items growing to 15, the pager goes to 5; if the
                                        // count stays 5 it does not move.
                                        if (position + 1 < mAdapter.getCount()) {
                                            viewpager.setCurrentItem(position + 1);
                                        }
                                    } else {
                                        showToast("全部加载完成");
                                        if (getActivity() != null)
                                            ((ZKMyFavoriteActivity) getActivity()).setCanJumpPage(false);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // An error only closes the indicator; jumping stays on, so the
                                    // next drag retries.
                                    closeLoading();
                                }
                            });
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Re-evaluated against the live count, which grows after each successful load.
                isLastPage = position == mAdapter.getCount() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Like the error pager, this tracks the dragging state, not settling.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when binding never happened.
        if (unbinder != null)
            unbinder.unbind();
    }

}
