package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 settings.
 */
public final class ViewPagerUtils {

    private ViewPagerUtils() {
    }

    /** Keeps up to pageCount pages alive beside the shown one (at least one). */
    public static void setOffscreenLimit(ViewPager2 viewPager, int pageCount) {
        viewPager.setOffscreenPageLimit(Math.max(1, pageCount));
    }
}
