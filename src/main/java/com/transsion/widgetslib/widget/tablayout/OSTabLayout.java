package com.transsion.widgetslib.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The OS-styled tab bar: a frame around a {@link TabLayout} that binds itself to it, so the inner
 * layout reports each added tab. A tab added before the selected one moves the selection, so the
 * strip is scrolled back onto the selected tab once the new tab is laid out.
 */
public class OSTabLayout extends FrameLayout {
    private final TabLayout tabLayout;

    public OSTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public OSTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context, attrs);
        tabLayout.bindOSTabLayout(this);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void onTabAdded() {
        tabLayout.post(() -> {
            int selected = tabLayout.getSelectedTabPosition();
            if (selected != -1) {
                tabLayout.setScrollPosition(selected, 0.0f, true);
            }
        });
    }
}
