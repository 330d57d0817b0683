/* Stand-in for MagicIndicator (not served in a fitting form): a small working replacement. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The indicator of the CommonNavigator (implementations are Views laid over the row of titles). */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The title views, in order; their bounds (in the indicator's coordinates) place the indicator. */
    void onPositionDataProvide(List<View> titleViews);
}
