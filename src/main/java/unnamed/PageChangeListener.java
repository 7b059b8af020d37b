package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener that ignores the changes its subclass doesn't override.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
