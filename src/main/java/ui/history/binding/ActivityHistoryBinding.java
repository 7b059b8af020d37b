/*
 * View binding for the history activity layout, whose root is a single FragmentContainerView.
 * inflate creates the view and wraps it, and getRoot returns that same container.
 */
package ui.history.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.transsion.fm.history.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityHistoryBinding implements ViewBinding {
    public final FragmentContainerView rootView;

    public ActivityHistoryBinding(FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand below, so passing true for
        // attachToParent needs a non-null parent or addView throws.
        View rootView = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        if (rootView == null) throw new NullPointerException("rootView");

        // The cast requires the layout's root element to be a FragmentContainerView; any other
        // root throws ClassCastException.
        FragmentContainerView rootView1 = (FragmentContainerView) rootView;
        return new ActivityHistoryBinding(rootView1);
    }
}
