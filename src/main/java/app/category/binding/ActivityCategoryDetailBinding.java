/*
 * Gives typed access to the inflated activity_category_detail layout, whose root is a single
 * FrameLayout. The short inflate overload passes a null parent and attachToParent false to the
 * full one. getRoot hands back that FrameLayout.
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

public final class ActivityCategoryDetailBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;

    public ActivityCategoryDetailBinding(FrameLayout rootView, FrameLayout frameLayout) {
        this.root = rootView;
        this.container = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false. It is added to parent in the next step
        // only when the caller asks, which avoids adding it twice.
        View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root != null) {
            FrameLayout binding = (FrameLayout) root;
            // root and container are the same FrameLayout instance, since the layout's root is the
            // container. A null inflation result reaches the throw below.
            return new ActivityCategoryDetailBinding((FrameLayout) root, binding);
        }
        throw new NullPointerException("rootView");
    }
}
