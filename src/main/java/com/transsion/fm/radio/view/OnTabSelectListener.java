package com.transsion.fm.radio.view;

/**
 * Told by CoordinatorScrollview which layout the FM screen settled on: 0 expanded, 1 collapsed.
 */
public interface OnTabSelectListener {
    void onTabSelected(int index);
}
