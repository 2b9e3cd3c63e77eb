// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

/**
 * Animations for fragments started (open) and popped (close) within a SupportActivity. This one
 * plays none; subclasses return their own.
 */
public class FragmentAnimator {

    /**
     * @param open  true for start(), false for pop()
     * @param enter true for the fragment coming in, false for the one going out
     * @return the animation, or null for none
     */
    public Animation createAnimation(boolean open, boolean enter) {
        // Fragmentation's FragmentAnimator holds animation resource ids instead.
        return null;
    }
}
