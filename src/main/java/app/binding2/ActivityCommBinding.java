/*
 * Inflates a layout whose root is a FrameLayout and wraps it as a ViewBinding. The same
 * FrameLayout object is exposed both as the root and as the container field, so content added to
 * the container goes directly into the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout rootView;

    public ActivityCommBinding(@NonNull FrameLayout root, @NonNull FrameLayout containerLayout) {
        this.rootView = root;
        this.container = containerLayout;
    }

    @NonNull
    public static ActivityCommBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCommBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so the parent only supplies
        // layout parameters; attaching, when requested, is done by addView right after.
        View root = inflater.inflate(R.layout.short_tv_activity_comm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root != null) {
            // The root is cast to FrameLayout, so a layout with any other root type fails here
            // with ClassCastException.
            FrameLayout frameLayout = (FrameLayout) root;
            return new ActivityCommBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
