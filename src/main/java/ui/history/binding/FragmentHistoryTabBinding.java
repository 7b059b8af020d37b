/*
 * View binding for the history tab layout: a ConstraintLayout root holding one required
 * RecyclerView. inflate builds the view, finds the list and wraps both, or throws a
 * NullPointerException naming the missing list.
 */
package ui.history.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.history.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

public final class FragmentHistoryTabBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView historyTabList;

    public FragmentHistoryTabBinding(ConstraintLayout rootLayout, RecyclerView historyTabList) {
        this.rootLayout = rootLayout;
        this.historyTabList = historyTabList;
    }

    @NonNull
    public static FragmentHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHistoryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; when attachToParent is true the view is added by hand, so parent
        // must be non-null then.
        final View view = inflater.inflate(R.layout.fragment_history_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        final RecyclerView historyTabList;
        // The assignment and the null check share one condition; a non-null list leads to the
        // binding, with the root cast to ConstraintLayout.
        if ((historyTabList = (RecyclerView) AdUtils.findChildViewById(R.id.history_tab_rv, view)) != null) {
            return new FragmentHistoryTabBinding((ConstraintLayout) view, historyTabList);
        } else {
            // Only one view is required, so the message always names history_tab_rv.
            final String missingId = view.getResources().getResourceName(R.id.history_tab_rv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
