/* Stand-in for MagicIndicator (not served in a fitting form): a small working replacement. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the CommonNavigator (implementations are Views). While the pager scrolls, the title of the page being
 * left gets onLeave (0 = still fully shown, 1 = gone), the next one onEnter (0 = not yet, 1 = fully), the others
 * onLeave with 1; leftToRight is true while moving toward higher indexes.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
