// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark under the selected
// tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    /** The row of title views whose bounds the indicator follows, laid over the indicator. */
    void setTitleContainer(LinearLayout titleContainer);

    /** The pager shows page position, moved positionOffset (0..1) towards the next page. */
    void onPageScrolled(int position, float positionOffset);
}
