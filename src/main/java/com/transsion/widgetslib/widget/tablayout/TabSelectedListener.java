package com.transsion.widgetslib.widget.tablayout;

/** The tab selection listener that {@link TabLayout}'s public add/remove/set methods take. */
public interface TabSelectedListener extends BaseOnTabSelectedListener {
}
