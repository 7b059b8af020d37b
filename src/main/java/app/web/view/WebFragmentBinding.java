/*
 * View binding for the web fragment screen: it inflates lib_web_web_fragment_layout and exposes
 * the root ConstraintLayout plus eight child views as final fields. The lookups run in a fixed
 * order, and the first one that finds nothing stops inflation with a NullPointerException naming
 * that id's resource. A binding is therefore either complete or never created.
 */
package app.web.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.lib_web.R;

import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;

public final class WebFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView rightButton;
    @NonNull
    public final LinearLayoutCompat toolBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View headerBackground;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final FrameLayout webContainer;

    /**
     * Arguments follow the field order, which matches the lookup order of ivBack, ivClose,
     * ivRight, llToolBar, progressBar, subWebHeaderBg, tvTitle and webContainer.
     */
    public WebFragmentBinding(
            @NonNull final ConstraintLayout constraintLayout,
            @NonNull final AppCompatImageView appCompatImageView,
            @NonNull final AppCompatImageView appCompatImageView2,
            @NonNull final AppCompatImageView appCompatImageView3,
            @NonNull final LinearLayoutCompat linearLayoutCompat,
            @NonNull final ProgressBar progressBar,
            @NonNull final View view,
            @NonNull final AppCompatTextView appCompatTextView,
            @NonNull final FrameLayout frameLayout
    ) {
        this.root = constraintLayout;
        this.backButton = appCompatImageView;
        this.closeButton = appCompatImageView2;
        this.rightButton = appCompatImageView3;
        this.toolBar = linearLayoutCompat;
        this.progressBar = progressBar;
        this.headerBackground = view;
        this.titleView = appCompatTextView;
        this.webContainer = frameLayout;
    }

    @NonNull
    public static WebFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // This form has no parent and never attaches, so the caller must add getRoot() to a
        // container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WebFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Inflating with attachToRoot false still lets a parent supply layout params; attaching
        // happens by hand below, only when b is true.
        final View inflate = layoutInflater.inflate(R.layout.lib_web_web_fragment_layout, viewGroup, false);
        // When b is true, viewGroup must be non-null, or addView throws a NullPointerException.
        if (b) {
            viewGroup.addView(inflate);
        }
        // Tracks the id being looked up so the error names the missing view
        int id = R.id.ivBack;
        // Each lookup runs only after the previous one succeeded, and every cast assumes the
        // layout's view type; a different type throws ClassCastException.
        final AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
        if (appCompatImageView != null) {
            id = R.id.ivClose;
            final AppCompatImageView appCompatImageView2 = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
            if (appCompatImageView2 != null) {
                id = R.id.ivRight;
                final AppCompatImageView appCompatImageView3 = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
                if (appCompatImageView3 != null) {
                    id = R.id.llToolBar;
                    final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) AdUtils.findViewByIdDeep(id, inflate);
                    if (linearLayoutCompat != null) {
                        id = R.id.progressBar;
                        final ProgressBar progressBar = (ProgressBar) AdUtils.findViewByIdDeep(id, inflate);
                        if (progressBar != null) {
                            id = R.id.subWebHeaderBg;
                            final View viewById = AdUtils.findViewByIdDeep(id, inflate);
                            if (viewById != null) {
                                id = R.id.tvTitle;
                                final AppCompatTextView appCompatTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                if (appCompatTextView != null) {
                                    id = R.id.webContainer;
                                    final FrameLayout frameLayout = (FrameLayout) AdUtils.findViewByIdDeep(id, inflate);
                                    if (frameLayout != null) {
                                        // The inflated top view is cast to ConstraintLayout, so
                                        // the layout's root must be one.
                                        return new WebFragmentBinding((ConstraintLayout) inflate, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayoutCompat, progressBar, viewById, appCompatTextView, frameLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returns null; if tvTitle is missing, for
        // example, id still holds R.id.tvTitle and the message names that resource. When b was
        // true, the inflated view has already been added to the parent by this point.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same ConstraintLayout that was inflated and cast in inflate.
        return this.root;
    }
}
