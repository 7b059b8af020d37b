/*
 * Wraps the default album-detail layout, whose root ConstraintLayout is exposed both as rootView
 * and as contentView. It has no bind method and looks up no children; inflate builds the binding
 * directly from the inflated root.
 */
package album.detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.fm.album.detail.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutAlbumDetailDefaultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout contentView;

    public LayoutAlbumDetailDefaultBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumDetailDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumDetailDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_album_detail_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Checks the inflated root before the casts below; a null root throws here with the
        // message rootView.
        Objects.requireNonNull(root, "rootView");
        ConstraintLayout contentView = (ConstraintLayout) root;
        return new LayoutAlbumDetailDefaultBinding((ConstraintLayout) root, contentView);
    }
}
