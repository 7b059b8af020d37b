// Stand-in for the MagicIndicator library's pager indicator type: the line under the selected
// title, following the pager's scrolling over the titles' places.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The places of the title views, one per page. */
    void onPositionDataProvide(List<PositionData> dataList);
}
