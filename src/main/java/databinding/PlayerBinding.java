/*
 * Holds the player screen's views. inflate loads activity_app_player, and bind pulls each required
 * view out with the private find helper, then builds a nested PlayerSwipeGuideBinding from the
 * included swipe-guide view. A missing view throws from inside find while bind's constructor
 * arguments are still being evaluated, so no partial binding is ever built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.transsion.base.widgets.view.DefaultErrorView;
import com.transsion.fm.player.R;

/**
 * Binds activity_app_player: the player's vertical list of pages, the back button, the loading
 * and error views over it and the swipe hint.
 */
public final class PlayerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout playerRoot;
    @NonNull
    public final RecyclerView playerRecyclerView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final DefaultErrorView errorView;
    /**
     * A binding of its own rather than a view, created in bind from the view found under
     * layout_swipe_guide.
     */
    @NonNull
    public final PlayerSwipeGuideBinding layoutSwipeGuide;

    private PlayerBinding(@NonNull FrameLayout playerRoot, @NonNull RecyclerView playerRecyclerView,
            @NonNull ImageView ivBack, @NonNull FrameLayout loadingContainer, @NonNull ProgressBar loadingView,
            @NonNull DefaultErrorView errorView, @NonNull PlayerSwipeGuideBinding layoutSwipeGuide) {
        this.playerRoot = playerRoot;
        this.playerRecyclerView = playerRecyclerView;
        this.ivBack = ivBack;
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.layoutSwipeGuide = layoutSwipeGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return playerRoot;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here. Attaching happens below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_app_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View root) {
        // Arguments are evaluated left to right, so the first absent id in this list is the one
        // reported. The root cast comes first and fails with ClassCastException if the root is not
        // a FrameLayout.
        return new PlayerBinding((FrameLayout) root, find(root, R.id.player_recycler_view), find(root, R.id.iv_back),
                find(root, R.id.loading_container), find(root, R.id.loading_view), find(root, R.id.errorView),
                PlayerSwipeGuideBinding.bind(find(root, R.id.layout_swipe_guide)));
    }

    /** The view with [id] under [root]; a layout without it is an error. */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
        // root itself. It returns null for a root that is not a ViewGroup.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
