package com.transsion.widgetslib.widget.tablayout;

/** Told when a tab of a {@link TabLayout} becomes selected, unselected or is selected again. */
public interface BaseOnTabSelectedListener {
    void onTabSelected(Tab tab);

    void onTabUnselected(Tab tab);

    void onTabReselected(Tab tab);
}
