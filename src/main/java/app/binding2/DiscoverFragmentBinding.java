/*
 * Inflates the discover fragment layout and resolves six child views on a ConstraintLayout root: a
 * SafeRecyclerView, a swipe-refresh layout, a Space and three plain Views. Lookups run in a fixed
 * nested order and stop at the first missing view, whose id then names the exception. The binding
 * is built only when all six lookups succeed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import com.transsion.syvanix.base.widget.SafeRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DiscoverFragmentBinding implements ViewBinding {
    @NonNull
    public final SafeRecyclerView recycler;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View topBg;
    @NonNull
    public final Space topGuideline;
    @NonNull
    public final View vBarSpace;
    @NonNull
    public final View vTopBg;

    public DiscoverFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SafeRecyclerView safeRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View topBgView, @NonNull Space space, @NonNull View barSpaceView, @NonNull View topBackgroundView) {
        this.rootView = constraintLayout;
        this.recycler = safeRecyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.topBg = topBgView;
        this.topGuideline = space;
        this.vBarSpace = barSpaceView;
        this.vTopBg = topBackgroundView;
    }

    @NonNull
    public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only provides layout parameters; attachment,
        // when requested, is done by addView right after.
        View root = inflater.inflate(R.layout.short_tv_fragment_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.recycler_view;
        SafeRecyclerView safeRecyclerView = (SafeRecyclerView) AdUtils.findViewByIdDeep(id, root);
        if (safeRecyclerView != null) {
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) AdUtils.findViewByIdDeep(id, root);
            if (swipeRefreshLayout != null) {
                id = R.id.top_bg;
                // top_bg, v_bar_space and v_top_bg are kept as plain View, so any view type
                // satisfies them. Only the recycler, the refresh layout and the Space are cast to
                // a specific class.
                View topBgView = AdUtils.findViewByIdDeep(id, root);
                if (topBgView != null) {
                    id = R.id.top_guideline;
                    Space space = (Space) AdUtils.findViewByIdDeep(id, root);
                    if (space != null) {
                        id = R.id.v_bar_space;
                        View barSpaceView = AdUtils.findViewByIdDeep(id, root);
                        if (barSpaceView != null) {
                            id = R.id.v_top_bg;
                            View topBackgroundView = AdUtils.findViewByIdDeep(id, root);
                            if (topBackgroundView != null) {
                                // The root is cast only here, after every child was found, so a
                                // wrong root type surfaces as ClassCastException only when all the
                                // children are present.
                                return new DiscoverFragmentBinding((ConstraintLayout) root, safeRecyclerView, swipeRefreshLayout, topBgView, space, barSpaceView, topBackgroundView);
                            }
                        }
                    }
                }
            }
        }
        // If, say, the first four lookups succeed and v_bar_space is missing, id still holds
        // v_bar_space and the message reports its resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
