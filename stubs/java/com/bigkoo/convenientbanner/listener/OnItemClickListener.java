/* Stand-in for ConvenientBanner 2.0.x (not served in a fitting form): a small working replacement. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position: the index of the clicked page in the data list. */
    void onItemClick(int position);
}
