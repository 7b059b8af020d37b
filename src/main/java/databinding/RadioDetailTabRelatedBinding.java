/*
 * Binds a layout whose root is a single RecyclerView. Inflate creates it, attaches it to a parent
 * on request and stores that same view in both root and list, so the two fields never differ.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.radio.detail.R;

/** 电台详情 Tab 关联视图绑定类，用于 {@code radio_detail_tab_related.xml} 的控件绑定。 */
public final class RadioDetailTabRelatedBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Identical to list; inflate passes one RecyclerView for both constructor arguments.
     */
    @NonNull
    public final RecyclerView root;

    /**
     * 关联列表（最外层 RecyclerView 根布局）
     */
    @NonNull
    public final RecyclerView list;

    public RadioDetailTabRelatedBinding(@NonNull RecyclerView root, @NonNull RecyclerView list) {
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
    public static RadioDetailTabRelatedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout params and is not attached.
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
    public static RadioDetailTabRelatedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.radio_detail_tab_related, parent, false);
        if (attachToParent) {
            // Inflation used false so the returned view is the RecyclerView, not parent. Attaching
            // is done here, which requires a non-null parent when the flag is true.
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's top element is not a RecyclerView.
        return new RadioDetailTabRelatedBinding((RecyclerView) root, (RecyclerView) root);
    }
}
