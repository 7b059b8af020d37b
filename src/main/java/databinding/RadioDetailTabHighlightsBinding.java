/*
 * Binds a layout whose only view is a RecyclerView root. Inflate creates it, attaches it on
 * request and stores that single object in both root and list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.radio.detail.R;

/** 电台详情 Tab 节目视图绑定类，用于 {@code radio_detail_tab_highlights.xml} 的控件绑定。 */
public final class RadioDetailTabHighlightsBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The same object as list; both fields are filled from the one inflated view.
     */
    @NonNull
    public final RecyclerView root;

    /**
     * 节目列表（最外层 RecyclerView 根布局）
     */
    @NonNull
    public final RecyclerView list;

    public RadioDetailTabHighlightsBinding(@NonNull RecyclerView root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RadioDetailTabHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioDetailTabHighlightsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.radio_detail_tab_highlights, parent, false);
        // Inflating with false keeps the returned view as the RecyclerView rather than parent;
        // attaching here requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root element is not a RecyclerView.
        return new RadioDetailTabHighlightsBinding((RecyclerView) root, (RecyclerView) root);
    }
}
