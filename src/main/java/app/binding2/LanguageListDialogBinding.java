/*
 * Inflates a language list dialog on a BLConstraintLayout root and exposes only its close icon and
 * RecyclerView. Four children are checked in the order iv_close, pb_loading, rv, tv_title. All
 * must exist, or an exception naming the first missing id is thrown.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.AdUtils;
import com.noober.background.view.BLConstraintLayout;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class LanguageListDialogBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final BLConstraintLayout rootView;

    public LanguageListDialogBinding(@NonNull BLConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.closeIcon = appCompatImageView;
        this.recycler = recyclerView;
    }

    @NonNull
    public static LanguageListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LanguageListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_dialog_language_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.iv_close;
        AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
        if (appCompatImageView != null) {
            id = R.id.pb_loading;
            // The loading bar must be present for binding to succeed, but it is only tested for
            // non-null and not stored; it can still be reached through the root.
            if (((ProgressBar) AdUtils.findViewByIdDeep(id, root)) != null) {
                id = R.id.rv;
                RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
                if (recyclerView != null) {
                    id = R.id.tv_title;
                    // tv_title is likewise required but not kept. The cast means that a view of a
                    // different type with this id throws ClassCastException.
                    if (((AppCompatTextView) AdUtils.findViewByIdDeep(id, root)) != null) {
                        // The root is cast last, after every child check has passed.
                        return new LanguageListDialogBinding((BLConstraintLayout) root, appCompatImageView, recyclerView);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
