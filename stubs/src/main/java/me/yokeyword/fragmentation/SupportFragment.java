// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An androidx fragment that reports when the user can actually see it (resumed, not hidden, and
 * the current page of a pager), calls onLazyInitView the first time that happens, and starts or
 * pops fragments in the container it lives in.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    private Bundle mSaveInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isShownToUser());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && isShownToUser());
        }
    }

    @Override
    public void onDestroyView() {
        mIsFirstVisible = true;
        mIsSupportVisible = false;
        super.onDestroyView();
    }

    private boolean isShownToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || (parent.isVisible() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible || getView() == null) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.getUserVisibleHint()
                    && (!visible || child.isResumed())) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    /**
     * Called once, the first time this fragment becomes visible to the user after its view was
     * created.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called each time this fragment becomes visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * Called each time this fragment stops being visible to the user.
     */
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /**
     * Back was pressed while this fragment was the top visible one.
     *
     * @return true when handled here; false lets the parent fragment, then the activity, handle it
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Shows toFragment in this fragment's container on top of this one; back or pop() returns
     * here.
     */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Takes the fragment last started in this fragment's container off the screen.
     */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 && getActivity() instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) getActivity()).getFragmentAnimator();
            if (animator != null && transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
                return animator.createAnimation(true, enter);
            }
            if (animator != null && transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                return animator.createAnimation(false, enter);
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
