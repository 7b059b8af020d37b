package com.google.android.material.appbar;

/**
 * Hears an AppBarLayout's vertical offset change (as a), under the short name the app's listeners
 * implement; it is an {@link AppBarLayout.OnOffsetChangedListener}, so addOnOffsetChangedListener
 * takes it.
 */
public interface h_2 extends AppBarLayout.OnOffsetChangedListener {
    void a(AppBarLayout appBarLayout, int verticalOffset);

    @Override
    default void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        a(appBarLayout, verticalOffset);
    }
}
