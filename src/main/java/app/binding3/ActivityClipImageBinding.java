/*
 * Binds the clip-image screen's layout to typed views. inflate builds the layout, looks up each
 * required child by id and wraps the views in one object. The getters hand the crop frame and the
 * picture to crop code through ClippingImageBinding. A failed lookup aborts construction with an
 * exception that names the missing id, so a binding built by inflate holds every view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.transsion.base.deps.R;
import com.transsion.base.deps.selector.image.clip.ClipImageView;
import com.transsion.base.deps.selector.image.clip.ClipView;

import ads.util.AdUtils;

public final class ActivityClipImageBinding implements androidx.viewbinding.ViewBinding, app.binding.ClippingImageBinding {
    public final AppCompatImageButton backButton;
    public final ProgressBar loadingView;
    public final ClipView clipView;
    public final ClipImageView clipImageView;
    public final TextView doneText;
    public final RelativeLayout rootView;

    /**
     * Stores the views as given without checking them; only the inflate path makes sure none of
     * them is null.
     */
    public ActivityClipImageBinding(RelativeLayout relativeLayout, AppCompatImageButton appCompatImageButton, ProgressBar progressBar, ClipView clipView, ClipImageView clipImageView, TextView textView) {
        this.rootView = relativeLayout;
        this.backButton = appCompatImageButton;
        this.loadingView = progressBar;
        this.clipView = clipView;
        this.clipImageView = clipImageView;
        this.doneText = textView;
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the view can be added explicitly below; passing the
        // parent still lets its layout params apply to the new view.
        View viewInflate = layoutInflater.inflate(R.layout.activity_clip_image, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null or this call throws.
            viewGroup.addView(viewInflate);
        }
        // id is updated before each lookup, so when a lookup returns null the exception below
        // names the id that was being looked up.
        int id = R.id.btn_back;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) AdUtils.findViewByIdDeep(id, viewInflate);
        if (appCompatImageButton != null) {
            id = R.id.clTitle;
            // The title bar is only checked for presence and is not kept in the binding.
            if (((RelativeLayout) AdUtils.findViewByIdDeep(id, viewInflate)) != null) {
                id = R.id.clip_loading;
                ProgressBar progressBar = (ProgressBar) AdUtils.findViewByIdDeep(id, viewInflate);
                if (progressBar != null) {
                    id = R.id.clipview;
                    ClipView clipView = (ClipView) AdUtils.findViewByIdDeep(id, viewInflate);
                    if (clipView != null) {
                        id = R.id.src_pic;
                        ClipImageView clipImageView = (ClipImageView) AdUtils.findViewByIdDeep(id, viewInflate);
                        if (clipImageView != null) {
                            id = R.id.tvDone;
                            TextView textView = (TextView) AdUtils.findViewByIdDeep(id, viewInflate);
                            if (textView != null) {
                                // The root is cast to RelativeLayout, so the layout's top view
                                // must be one or the cast throws.
                                return new ActivityClipImageBinding((RelativeLayout) viewInflate, appCompatImageButton, progressBar, clipView, clipImageView, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** The crop frame, for the crop work (ClippingImageBinding). */
    @Override
    public ClipView getClipFrame() {
        return clipView;
    }

    /** The picture that is cut, for the crop work (ClippingImageBinding). */
    @Override
    public ClipImageView getClipView() {
        return clipImageView;
    }
}
