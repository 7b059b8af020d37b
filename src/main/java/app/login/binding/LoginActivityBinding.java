/*
 * Inflates the login_activity layout, whose root must be a FrameLayout, and exposes that root as
 * both rootView and container.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.fm.login.R;

import androidx.viewbinding.ViewBinding;

public final class LoginActivityBinding implements ViewBinding {
    public final FrameLayout container;
    public final FrameLayout rootView;

    public LoginActivityBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @Override // d6.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated without attaching and added to viewGroup only when z is true.
        // Passing z true with a null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.login_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        if (inflate != null) {
            FrameLayout frameLayout = (FrameLayout) inflate;
            // The same FrameLayout fills both fields, so container and getRoot refer to one view.
            return new LoginActivityBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
