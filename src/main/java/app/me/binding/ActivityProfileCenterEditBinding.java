/*
 * Inflates the profile-center edit layout and exposes its RelativeLayout root and its single
 * FrameLayout content container. Inflation fails with a NullPointerException if that container is
 * absent.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class ActivityProfileCenterEditBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    public ActivityProfileCenterEditBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = relativeLayout;
        this.flContent = frameLayout;
    }

    @NonNull
    public static ActivityProfileCenterEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityProfileCenterEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only provides layout params. The root is attached below only when z is true,
        // which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_profile_center_edit, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // With only one required child there is no chain and no ID variable: the same
        // R.id.fl_content is used for the lookup and for the error message.
        FrameLayout frameLayout = (FrameLayout) AdUtils.findViewByIdDeep(R.id.fl_content, inflate);
        if (frameLayout != null) {
            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ActivityProfileCenterEditBinding((RelativeLayout) inflate, frameLayout);
        }
        String resourceName = inflate.getResources().getResourceName(R.id.fl_content);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
