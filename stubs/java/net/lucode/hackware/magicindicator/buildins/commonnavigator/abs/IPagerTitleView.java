// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title as the navigator
// drives it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Percents run from 0 to 1 while the pager scrolls from one page to the next; leftToRight tells
 * that the selection moves towards higher indexes.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
