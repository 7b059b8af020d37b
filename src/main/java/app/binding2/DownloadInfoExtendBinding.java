/*
 * Binds a download info layout holding a hide text and an info content text. inflate delegates to
 * bind, which checks three text views in order and keeps two of them. A missing view raises an
 * exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class DownloadInfoExtendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvHideTxt;
    @NonNull
    public final AppCompatTextView tvInfoContent;

    public DownloadInfoExtendBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView hideText, @NonNull AppCompatTextView infoContentText) {
        this.rootView = constraintLayout;
        this.tvHideTxt = hideText;
        this.tvInfoContent = infoContentText;
    }

    @NonNull
    public static DownloadInfoExtendBinding bind(@NonNull View rootView) {
        // Lookups run in the order tvHideTxt, tvInfoContent, tvInfoTitle. id tracks the current
        // lookup, so the failure message names the first view that was missing.
        int id = R.id.tvHideTxt;
        AppCompatTextView hideText = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
        if (hideText != null) {
            id = R.id.tvInfoContent;
            AppCompatTextView infoContentText = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
            if (infoContentText != null) {
                // tvInfoTitle must exist for bind to succeed, yet it is only tested for presence
                // and not stored in any field, so callers can reach it only through the root.
                id = R.id.tvInfoTitle;
                if (((AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView)) != null) {
                    // The root is cast to ConstraintLayout after all three children are found; any
                    // other root type fails here with ClassCastException.
                    return new DownloadInfoExtendBinding((ConstraintLayout) rootView, hideText, infoContentText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DownloadInfoExtendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DownloadInfoExtendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_view_download_info_extend_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
