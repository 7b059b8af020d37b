package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the given number of pages of a ViewPager2 alive (at least one).
 */
public class PagerUtils {

    public static void setOffscreenPageLimit(ViewPager2 viewPager, int pageCount) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(Math.max(1, pageCount));
        }
    }
}
