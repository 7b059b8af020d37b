/*
 * Binds the fragment_schedule layout: a ConstraintLayout root holding a FrameLayout, a
 * RecyclerView and a ViewPager2, each kept in a final field. Inflate builds the tree, attaches it
 * on request, then looks up the three children in the order fl_error, rv_list, vp_schedule. The
 * constructor is called only when all three are found; otherwise the first one not found is named
 * in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.radio.detail.R;

import androidx.viewbinding.ViewBindings;

/**
 * 排期 Fragment 视图绑定类。
 *
 * 负责绑定 {@code fragment_schedule.xml} 布局文件中的所有 View 元素，
 * 使代码中可直接引用控件，无需多次调用 {@code findViewById}。
 *
 * <p>布局包含错误提示、列表（RecyclerView）以及排期内容页（ViewPager2）。</p>
 */
public final class ScheduleFragmentBinding implements androidx.viewbinding.ViewBinding {

    /**
     * 根布局。
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 错误布局提示容器。
     */
    @NonNull
    public final FrameLayout errorLayout;

    /**
     * 列表。
     */
    @NonNull
    public final RecyclerView list;

    /**
     * 排期内容展示页。
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * 构造方法，绑定视图控件。
     *
     * @param root        根布局容器
     * @param errorLayout 错误提示布局
     * @param list        列表 RecyclerView
     * @param viewPager   内容 ViewPager2
     */
    public ScheduleFragmentBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout errorLayout,
            @NonNull RecyclerView list,
            @NonNull ViewPager2 viewPager
    ) {
        // Stores the views without checks; inflate is the path that guarantees they are non-null
        // and come from one tree.
        this.root = root;
        this.errorLayout = errorLayout;
        this.list = list;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root, not any parent passed to inflate.
        return root;
    }

    /**
     * 通过 {@link LayoutInflater} 创建视图绑定实例。
     *
     * @param inflater LayoutInflater 实例
     * @return 绑定后的 {@link ScheduleFragmentBinding}
     */
    @NonNull
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout params are not resolved against a
        // container and the view is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * 通过 {@link LayoutInflater} 创建视图绑定实例。
     *
     * @param inflater LayoutInflater 实例
     * @param parent   可选父容器
     * @param attachToParent 是否将生成的视图添加到 parent
     * @return 绑定后的 {@link ScheduleFragmentBinding}
     */
    @NonNull
    public static ScheduleFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the returned view as the layout's own root so it can be cast below;
        // parent only supplies layout params here.
        final View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
        // Manual attach; parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;

        // Shared exit for failed lookups. id always holds the ID currently being searched, so a
        // break leaves the first absent one for the message.
        missingId:
        {
            id = R.id.fl_error;
            FrameLayout errorLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (errorLayout == null) break missingId;

            id = R.id.rv_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (list == null) break missingId;

            id = R.id.vp_schedule;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
            if (viewPager == null) break missingId;

            // The cast needs the layout's top element to be a ConstraintLayout; otherwise a
            // ClassCastException is thrown even after all lookups succeed.
            return new ScheduleFragmentBinding(
                    (ConstraintLayout) root,
                    errorLayout,
                    list,
                    viewPager
            );
        }

        // Example: with fl_error and rv_list present but vp_schedule absent, id holds the
        // vp_schedule ID and the message is the prefix plus its full resource name.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
