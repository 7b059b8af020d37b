/*
 * Wraps a layout whose root view is itself a RecyclerView. Inflate creates that view, optionally
 * adds it to a parent and stores the same object in both root and list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.radio.detail.R;

/** 电台详情 Tab 专栏视图绑定类，用于 {@code radio_detail_tab_columns.xml} 的控件绑定。 */
public final class RadioDetailTabColumnsBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Set to the same RecyclerView as list, since inflate passes one object for both; changes
     * through either field reach the same view.
     */
    @NonNull
    public final RecyclerView root;

    /**
     * 专栏列表（最外层 RecyclerView 根布局）
     */
    @NonNull
    public final RecyclerView list;

    public RadioDetailTabColumnsBinding(@NonNull RecyclerView root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * 创建视图绑定实例（不附加到父节点）。
     *
     * @param inflater LayoutInflater 实例
     * @return 绑定实例
     */
    @NonNull
    public static RadioDetailTabColumnsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the RecyclerView gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * 创建视图绑定实例。
     *
     * @param inflater LayoutInflater 实例
     * @param parent 可选父容器
     * @param attachToParent 是否自动添加到 parent
     * @return 绑定实例
     */
    @NonNull
    public static RadioDetailTabColumnsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.radio_detail_tab_columns, parent, false);
        // Inflated with false, so the returned view is the RecyclerView itself, not parent. A true
        // flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast fails with ClassCastException if the layout's top element is not a
        // RecyclerView; no child lookups are needed.
        return new RadioDetailTabColumnsBinding((RecyclerView) root, (RecyclerView) root);
    }
}
