// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity holding SupportFragments: it loads the root fragment(s) into a container and hands
 * back presses to the top visible fragment first. Fragments are tagged with their class name.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /**
     * Puts the first fragment into containerId; fragments it starts stack on top of it.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Puts all fragments into containerId at once and shows only the one at showPosition; switch
     * between them with showHideFragment.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment; with a null hideFragment every other fragment
     * of the activity is hidden.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != showFragment && fragment instanceof ISupportFragment) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts toFragment on top of the activity's top shown fragment, as that fragment's start
     * would.
     */
    public void start(ISupportFragment toFragment) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && !fragment.isHidden()) {
                ((SupportFragment) fragment).start(toFragment);
                return;
            }
        }
    }

    /**
     * The fragment of the given class in this activity, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Only stored here; no transaction uses it, while Fragmentation animates fragment changes with
     * it.
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        ISupportFragment active = getActiveFragment(getSupportFragmentManager(), null);
        while (active != null) {
            if (active.onBackPressedSupport()) {
                return;
            }
            Fragment parent = ((Fragment) active).getParentFragment();
            active = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        onBackPressedSupport();
    }

    /**
     * Back press not taken by any fragment: pops the last started fragment, or closes the
     * activity when there is none.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * The deepest shown SupportFragment, starting from the top of fm.
     */
    private static ISupportFragment getActiveFragment(FragmentManager fm, ISupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), (ISupportFragment) fragment);
            }
        }
        return parent;
    }
}
