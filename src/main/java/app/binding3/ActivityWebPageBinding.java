/*
 * Binds the web page layout, whose root is one FrameLayout that serves as both the root view and
 * the container, so both fields refer to the same view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.base.deps.R;

public final class ActivityWebPageBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout container;
    public final FrameLayout rootView;

    public ActivityWebPageBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below, and attachToParent
        // true needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_web_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        // No child lookups happen for this layout; the only check is that the inflated root is
        // non-null.
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a FrameLayout, or this cast throws a ClassCastException.
        FrameLayout frameLayout = (FrameLayout) viewInflate;
        return new ActivityWebPageBinding(frameLayout, frameLayout);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
