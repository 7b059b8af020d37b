/*
 * Inflates a dialog list layout with a FrameLayout root, a FrameLayout loading container and a
 * RecyclerView. The three-argument inflate optionally attaches the root, then resolves loading
 * before rv. The first of the two that is missing is named in the thrown exception.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final FrameLayout rootView;

    public FragmentDialogListBinding(@NonNull FrameLayout root, @NonNull FrameLayout loadingLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = root;
        this.loadingContainer = loadingLayout;
        this.recycler = recyclerView;
    }

    @NonNull
    public static FragmentDialogListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_fragment_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is updated before each lookup, so the message after the if-chain names the view that
        // was not found.
        int id = R.id.loading;
        FrameLayout frameLayout = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
        if (frameLayout != null) {
            id = R.id.rv;
            RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
            if (recyclerView != null) {
                // The root and the loading container are both FrameLayout but are distinct views.
                // The root cast fails with ClassCastException if the layout's root is another
                // type.
                return new FragmentDialogListBinding((FrameLayout) root, frameLayout, recyclerView);
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
