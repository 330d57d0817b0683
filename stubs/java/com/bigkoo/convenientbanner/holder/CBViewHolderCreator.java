/* Stand-in for ConvenientBanner 2.0.x (not served in a fitting form): a small working replacement. */
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
