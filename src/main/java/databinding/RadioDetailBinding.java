/*
 * Wraps the inflated detail layout in one object whose final fields hold its root
 * ConstraintLayout, a FrameLayout and a ViewPager2. Callers use inflate, which builds the view
 * tree, attaches it on request and then looks up each required child by ID before calling the
 * constructor. A missing child ends in a NullPointerException, so no half-filled binding is ever
 * returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.radio.detail.R;

import androidx.viewbinding.ViewBindings;

/**
 * 广播详情页布局绑定类（Binding）
 *
 * 包含错误布局提示的 FrameLayout 和 承载详情页各内容页面的 ViewPager2。
 */
public final class RadioDetailBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * 错误布局容器
     */
    @NonNull
    public final FrameLayout errorLayout;

    /**
     * 详情页内容页容器
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * 构造方法，初始化绑定类。
     *
     * @param root 根布局
     * @param errorLayout 错误状态容器
     * @param viewPager 页面容器
     */
    public RadioDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout errorLayout,
            @NonNull ViewPager2 viewPager
    ) {
        this.root = root;
        this.errorLayout = errorLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * 充气布局（不添加到父节点）。
     *
     * @param inflater 充气器
     * @return 绑定类实例
     */
    @NonNull
    public static RadioDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is left
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    /**
     * 充气布局（支持父容器与是否附加）。
     *
     * @param inflater 充气器
     * @param parent 父容器
     * @param attachToParent 是否附加到父容器
     * @return 绑定类实例
     */
    @NonNull
    public static RadioDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // 实际控件查找规则：解析根并绑定所有控件
        final View root = inflater.inflate(R.layout.activity_radio_detail, parent, false);
        // The layout was inflated with false, so the returned view is the layout's own root and
        // can be cast below. Attaching is done by hand here, and a true flag requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each lookup writes its ID into id before searching, so breaking out leaves the ID of the
        // first view that was not found.
        missingId:
        {
            id = R.id.fl_error;
            FrameLayout errorLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.radio_detail_view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }

            return new RadioDetailBinding((ConstraintLayout) root, errorLayout, viewPager);
        }

        // Example: if fl_error is found but radio_detail_view_pager is not, id still holds the
        // pager's ID and the message ends with that ID's full resource name.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
