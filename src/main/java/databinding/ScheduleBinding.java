/*
 * Binds the schedule screen layout, rooted in a ConstraintLayout, and keeps only a FrameLayout and
 * an AppCompatImageView as fields. Inflate resolves four child IDs in order and builds the binding
 * only when all are present; title_layout and tvTitle are checked but not kept. Otherwise a
 * NullPointerException names the first ID that was not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.fm.radio.detail.R;

import androidx.viewbinding.ViewBindings;

/**
 * 排期页面布局绑定类，用于管理排期页布局中的控件绑定。
 *
 * 包含内容容器、返回按钮等核心控件。
 */
public final class ScheduleBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Obtained by casting the inflated root, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 主内容容器
     */
    @NonNull
    public final FrameLayout container;

    /**
     * 返回按钮
     */
    @NonNull
    public final AppCompatImageView backButton;

    /**
     * 构造排期页布局绑定对象。
     *
     * @param root 根布局
     * @param container 内容容器
     * @param backButton 返回按钮
     */
    public ScheduleBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout container,
            @NonNull AppCompatImageView backButton
    ) {
        this.root = root;
        this.container = container;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * 加载排期页布局并绑定控件。
     *
     * @param inflater LayoutInflater 实例
     * @return 绑定后的 ScheduleBinding
     */
    @NonNull
    public static ScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach; the caller adds getRoot() to its own hierarchy.
        return inflate(inflater, null, false);
    }

    /**
     * 加载排期页布局并绑定控件。
     *
     * @param inflater LayoutInflater 实例
     * @param parent 可选父容器
     * @param attachToParent 是否自动添加到 parent
     * @return 绑定后的 ScheduleBinding
     */
    @NonNull
    public static ScheduleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_schedule, parent, false);
        // Passing false to inflate keeps the returned view as the layout's own root. Attaching
        // happens here and requires parent to be non-null when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;

        // Each block writes its ID to id before the search, and a null result breaks here to the
        // error path with that ID still set.
        missingId:
        {
            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (container == null) break missingId;

            id = R.id.iv_back;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (backButton == null) break missingId;

            // These two lookups only enforce that a RelativeLayout and a TextView exist under
            // these IDs; their results are not passed to the constructor.
            id = R.id.title_layout;
            RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (titleLayout == null) break missingId;

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) break missingId;

            return new ScheduleBinding((ConstraintLayout) root, container, backButton);
        }

        // Example: if container and iv_back resolve but title_layout does not, id holds
        // title_layout's ID and the exception message ends with its full resource name.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
