package com.transsion.widgetslib.widget.tablayout;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * One tab of a {@link TabLayout}: its label, icon, optional custom view and place. Tabs come from
 * {@link TabLayout#newTab()}, which sets the parent and view; the layout clears them before pooling.
 */
public class Tab {
    @Nullable
    public Drawable icon;
    @Nullable
    public CharSequence text;
    @Nullable
    public CharSequence contentDesc;
    @Nullable
    public View customView;
    public int position = -1;
    @Nullable
    public TabLayout parent;
    @Nullable
    public TabLayout.TabView view;

    public int getPosition() {
        return position;
    }

    @Nullable
    public CharSequence getText() {
        return text;
    }

    @Nullable
    public View getCustomView() {
        return customView;
    }

    public boolean isSelected() {
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        return parent.getSelectedTabPosition() == position;
    }

    public void select() {
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        parent.selectTab(this);
    }
}
