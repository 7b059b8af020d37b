/*
 * Binds a layout made of a single RecyclerView root. Inflate creates it, attaches it when asked
 * and passes that one view as both root and list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.radio.detail.R;

/** 电台详情 Tab 概览视图绑定类，用于 {@code radio_detail_tab_overview.xml} 的控件绑定。 */
public final class RadioDetailTabOverviewBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Holds the same RecyclerView as list; there is no separate container view.
     */
    @NonNull
    public final RecyclerView root;

    /**
     * 概览模块列表（最外层 RecyclerView 根布局）
     */
    @NonNull
    public final RecyclerView list;

    public RadioDetailTabOverviewBinding(@NonNull RecyclerView root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RadioDetailTabOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates without a parent, so no container layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioDetailTabOverviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.radio_detail_tab_overview, parent, false);
        // The inflate call used false, so root is the RecyclerView itself; a true flag needs
        // parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's top element to be a RecyclerView.
        return new RadioDetailTabOverviewBinding((RecyclerView) root, (RecyclerView) root);
    }
}
