/*
 * Inflates the favorite layout, whose top view is itself the FragmentContainerView the binding
 * exposes, so no child lookups are needed.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

public final class ActivityFavoriteBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView rootView;

    public ActivityFavoriteBinding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params here. Attaching is done below when z is true,
        // which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_favorite, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // A null inflation result throws with the message rootView; a root of another type fails
        // at the cast with ClassCastException.
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        FragmentContainerView fragmentContainerView = (FragmentContainerView) inflate;
        return new ActivityFavoriteBinding(fragmentContainerView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
