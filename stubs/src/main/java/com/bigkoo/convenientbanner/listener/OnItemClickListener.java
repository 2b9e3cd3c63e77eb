// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo.convenientbanner), written from this app's calls.
package com.bigkoo.convenientbanner.listener;

/**
 * Hears taps on a banner page, given as the index into the page data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
