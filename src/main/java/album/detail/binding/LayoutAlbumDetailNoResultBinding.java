/*
 * Wraps the album-detail no-result layout: the root ConstraintLayout, exposed as both rootView and
 * contentView, plus the FrameLayout that hosts the empty view. inflate creates the view and hands
 * it to bind, which finds the one required child through AdUtils.findViewByIdDeep and throws if it
 * is absent.
 */
package album.detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.fm.album.detail.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

public final class LayoutAlbumDetailNoResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final FrameLayout flAlbumDetailEmptyView;

    public LayoutAlbumDetailNoResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentView,
            @NonNull FrameLayout flAlbumDetailEmptyView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.flAlbumDetailEmptyView = flAlbumDetailEmptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumDetailNoResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumDetailNoResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the view is added by hand below,
        // which requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.layout_album_detail_no_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumDetailNoResultBinding bind(@NonNull View rootView) {
        // The root itself serves as contentView, so a root of any other type fails here with
        // ClassCastException before any child lookup.
        ConstraintLayout contentView = (ConstraintLayout) rootView;

        int id = R.id.fl_album_detail_empty_view;
        FrameLayout flAlbumDetailEmptyView = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
        // Missing child: the message carries the full resource name from getResourceName rather
        // than the raw integer ID.
        if (flAlbumDetailEmptyView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LayoutAlbumDetailNoResultBinding((ConstraintLayout) rootView, contentView,
                flAlbumDetailEmptyView);
    }
}
