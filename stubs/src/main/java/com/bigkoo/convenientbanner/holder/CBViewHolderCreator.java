// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo.convenientbanner), written from this app's calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
