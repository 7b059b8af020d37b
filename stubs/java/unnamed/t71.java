// Stand-in for the MagicIndicator library's pager title view type, under the short name the app's
// code imports it by. a: deselected, b: entering, c: selected, d: leaving.
package unnamed;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface t71 extends IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The library's names, told on to a, b, c and d. */
    @Override
    default void onDeselected(int index, int totalCount) {
        a(index, totalCount);
    }

    @Override
    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        b(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    default void onSelected(int index, int totalCount) {
        c(index, totalCount);
    }

    @Override
    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        d(index, totalCount, leavePercent, leftToRight);
    }
}
