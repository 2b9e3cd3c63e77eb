// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * What a fragment handled by SupportActivity/SupportFragment offers: visibility callbacks, lazy
 * init and back handling.
 */
public interface ISupportFragment {

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    boolean onBackPressedSupport();
}
