/*
 * Wraps the already-inflated swipe-guide view without any lookups. PlayerBinding.bind creates it
 * from the view it finds under layout_swipe_guide, and the cast requires that view to be a
 * FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** Binds player_swipe_guide, the swipe hint over the player pages (its root only). */
public final class PlayerSwipeGuideBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;

    private PlayerSwipeGuideBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerSwipeGuideBinding bind(@NonNull View view) {
        return new PlayerSwipeGuideBinding((FrameLayout) view);
    }
}
