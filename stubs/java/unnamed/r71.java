// Stand-in for the MagicIndicator library's pager indicator type, under the short name the app's
// code imports it by.
package unnamed;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface r71 extends IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The places of the title views, one per page. */
    void onPositionDataProvide(List<PositionData> dataList);
}
