/*
 * Binds the select-image layout. inflate checks that seven child views exist, in a fixed order,
 * and stops with an exception naming the first one that is missing. Only the back button, the
 * divider line and the root are kept in the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.base.deps.R;

import ads.util.AdUtils;

public final class ActivitySelectImageBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatImageView backButton;
    public final View lineView;
    public final ConstraintLayout rootView;

    public ActivitySelectImageBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, View view) {
        this.rootView = constraintLayout;
        this.backButton = appCompatImageView;
        this.lineView = view;
    }

    @NonNull
    public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done explicitly below, and
        // attachToParent true needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_select_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        // id always holds the id last tried, so the exception at the end reports the first view
        // that was not found.
        int id = R.id.btn_back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, viewInflate);
        if (appCompatImageView != null) {
            id = R.id.line;
            View lineView = AdUtils.findViewByIdDeep(id, viewInflate);
            if (lineView != null) {
                id = R.id.select_video_loading;
                // From here on, the views are checked for presence only: the loading bar, list,
                // lock view, empty view and grant text are not stored.
                if (((ProgressBar) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                    id = R.id.select_video_recycler;
                    if (((RecyclerView) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                        id = R.id.sv_lock_view;
                        if (((LinearLayout) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                            id = R.id.sv_no_content_view;
                            if (((LinearLayout) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                                id = R.id.sv_tv_grant;
                                if (((TextView) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                                    // The top view of the layout must be a ConstraintLayout for
                                    // this cast to succeed.
                                    return new ActivitySelectImageBinding((ConstraintLayout) viewInflate, appCompatImageView, lineView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message carries the resource name of the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
