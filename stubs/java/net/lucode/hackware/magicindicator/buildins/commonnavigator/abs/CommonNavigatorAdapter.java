/* Stand-in for MagicIndicator (not served in a fitting form): a small working replacement. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies the titles and the indicator of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** The share of the row a title gets in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
