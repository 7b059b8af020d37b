/*
 * Inflates or wraps the operate tab layout and holds its views for a fragment. Both inflate
 * overloads lead to bind, which looks up the refresh layout, the list and the loading container
 * under the root and hands them to the private constructor. The loading container is not a field
 * of its own but sits inside a nested LoadingView object, so callers reach it as
 * loadingView.loadingContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.transsion.fm.home.R;

import ads.util.AdUtils;

/**
 * Binding of a home operate tab (fragment_operate_tab): the pull-to-refresh list of operate
 * modules and the loading layer over it.
 */
public final class FragmentOperateTabBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingView loadingView;

    /** The loading layer: its container shows while the first page loads. */
    public static final class LoadingView {
        @NonNull
        public final FrameLayout loadingContainer;

        /**
         * Package-private, so only this binding creates the holder, once per binding in its
         * constructor.
         */
        LoadingView(@NonNull FrameLayout loadingContainer) {
            this.loadingContainer = loadingContainer;
        }
    }

    private FragmentOperateTabBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout loadingContainer) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadingView = new LoadingView(loadingContainer);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOperateTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOperateTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done by
        // hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_operate_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOperateTabBinding bind(@NonNull View root) {
        // The cast requires the layout's root to be a ConstraintLayout; a root of another type
        // fails here with ClassCastException.
        return new FragmentOperateTabBinding((ConstraintLayout) root, AdUtils.requireViewById(R.id.refresh_layout, root),
                AdUtils.requireViewById(R.id.recycler_view, root), AdUtils.requireViewById(R.id.loading_container, root));
    }

}
