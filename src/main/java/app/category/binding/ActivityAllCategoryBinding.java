/*
 * Gives typed access to the inflated activity_all_category layout, whose root is a single
 * FrameLayout. The one-argument inflate passes a null parent and no attachment to the
 * three-argument inflate. getRoot returns that same FrameLayout.
 */
package app.category.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.fm.content.category.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityAllCategoryBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;

    public ActivityAllCategoryBinding(FrameLayout rootView, FrameLayout frameLayout) {
        this.root = rootView;
        this.container = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. The next step adds it to parent only when
        // attachToParent is true, so the view is added at most once.
        View root = inflater.inflate(R.layout.activity_all_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root != null) {
            FrameLayout binding = (FrameLayout) root;
            // Both root and container get the same inflated FrameLayout, because no separate child
            // is looked up. A null inflation result throws below instead.
            return new ActivityAllCategoryBinding((FrameLayout) root, binding);
        }
        throw new NullPointerException("rootView");
    }
}
