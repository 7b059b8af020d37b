/*
 * Inflates fragment_all_category under a ConstraintLayout root and finds four required children
 * through AdUtils.findChildViewById: an empty-state FrameLayout, a ProgressBar, a RecyclerView and
 * a TitleLayout. The lookups run in a fixed nested order. A binding is built only when every child
 * is found. Otherwise inflate throws, naming the first child that was missing.
 */
package app.category.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.content.category.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

public final class FragmentAllCategoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout emptyView;
    public final ProgressBar loadingBar;
    public final RecyclerView contentList;
    public final TitleLayout titleLayout;

    public FragmentAllCategoryBinding(ConstraintLayout rootView, FrameLayout frameLayout, ProgressBar progressBar, RecyclerView recyclerView, TitleLayout titleLayout) {
        this.root = rootView;
        this.emptyView = frameLayout;
        this.loadingBar = progressBar;
        this.contentList = recyclerView;
        this.titleLayout = titleLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_all_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id starts at the empty view's ID. If that first lookup fails, the throw below already
        // names it.
        int id = R.id.flAllCategoryEmptyView;
        FrameLayout frameLayout = (FrameLayout) AdUtils.findChildViewById(id, root);
        if (frameLayout != null) {
            // The root is cast to ConstraintLayout only after the first child is found. The cast
            // assumes the layout's root element is one.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            int loadingId = R.id.pbAllCategoryLoading;
            ProgressBar progressBar = (ProgressBar) AdUtils.findChildViewById(loadingId, root);
            if (progressBar != null) {
                int contentId = R.id.rvAllCategoryContent;
                RecyclerView recyclerView = (RecyclerView) AdUtils.findChildViewById(contentId, root);
                if (recyclerView != null) {
                    int titleId = R.id.tlAllCategory;
                    TitleLayout titleLayout = (TitleLayout) AdUtils.findChildViewById(titleId, root);
                    if (titleLayout != null) {
                        return new FragmentAllCategoryBinding(rootLayout, frameLayout, progressBar, recyclerView, titleLayout);
                    }
                    id = titleId;
                } else {
                    // Example: the empty view and loading bar are found but the RecyclerView is
                    // missing. id becomes rvAllCategoryContent here, the title lookup never runs,
                    // and the exception reports that name.
                    id = contentId;
                }
            } else {
                id = loadingId;
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the recorded integer ID
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
