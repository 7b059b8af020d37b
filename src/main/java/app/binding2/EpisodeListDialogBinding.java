/*
 * Binds the episode list dialog layout: close icon, title, tab strip, RecyclerView, loading bar,
 * an auto-unlock container with its text, and a divider line. inflate inflates the layout,
 * optionally adds it to the parent, then hands the root to bind. bind resolves eight children in a
 * fixed order. The first missing child stops the chain and the exception names its id; otherwise
 * all eight children and the ConstraintLayout root are stored in final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.AdUtils;
import com.google.android.material.tabs.TabLayout;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class EpisodeListDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout autoContainer;
    @NonNull
    public final AppCompatTextView autoUnlockText;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final View lineView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order: the title text arrives second to last and the line
     * view last, so callers building this directly must follow this signature.
     */
    public EpisodeListDialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView autoUnlockTextView, @NonNull AppCompatTextView titleTextView, @NonNull View line) {
        this.rootView = constraintLayout;
        this.autoContainer = frameLayout;
        this.closeIcon = appCompatImageView;
        this.loadingBar = progressBar;
        this.recycler = recyclerView;
        this.tabLayout = tabLayout;
        this.autoUnlockText = autoUnlockTextView;
        this.titleText = titleTextView;
        this.lineView = line;
    }

    @NonNull
    public static EpisodeListDialogBinding bind(@NonNull View rootView) {
        // Each step reassigns id before searching, so when a step yields null the throw after the
        // chain reports exactly that step's id.
        int id = R.id.fl_auto;
        FrameLayout frameLayout = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
        if (frameLayout != null) {
            id = R.id.iv_close;
            AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, rootView);
            if (appCompatImageView != null) {
                id = R.id.pb_loading;
                ProgressBar progressBar = (ProgressBar) AdUtils.findViewByIdDeep(id, rootView);
                if (progressBar != null) {
                    id = R.id.rv;
                    RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
                    if (recyclerView != null) {
                        id = R.id.tab;
                        TabLayout tabLayout = (TabLayout) AdUtils.findViewByIdDeep(id, rootView);
                        if (tabLayout != null) {
                            id = R.id.tv_auto_unlock;
                            AppCompatTextView autoUnlockTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
                            if (autoUnlockTextView != null) {
                                id = R.id.tv_title;
                                AppCompatTextView titleTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
                                if (titleTextView != null) {
                                    // view_line is kept as a plain View, so any view type matches.
                                    // Every other child is cast to a specific widget class, and a
                                    // type mismatch throws ClassCastException.
                                    id = R.id.view_line;
                                    View line = AdUtils.findViewByIdDeep(id, rootView);
                                    if (line != null) {
                                        return new EpisodeListDialogBinding((ConstraintLayout) rootView, frameLayout, appCompatImageView, progressBar, recyclerView, tabLayout, autoUnlockTextView, titleTextView, line);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if fl_auto through tab resolve but tv_auto_unlock does not, id equals
        // tv_auto_unlock here and its resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static EpisodeListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EpisodeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Passing false defers attachment to the
        // addView call, which runs before bind, so a failed bind leaves the view added to the
        // parent.
        View root = inflater.inflate(R.layout.short_tv_dialog_episode_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
