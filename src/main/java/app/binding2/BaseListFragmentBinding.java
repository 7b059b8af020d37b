/*
 * Inflates the base list fragment layout and resolves its back icon, swipe-refresh container,
 * RecyclerView and title text into final fields. The one-argument inflate delegates with no
 * parent. The three-argument version inflates, optionally attaches, then looks up each view by id
 * under the root in a fixed order. The binding is built only when every lookup returns a view;
 * otherwise an exception names the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import com.transsion.syvanix.base.widget.TnTextView;
import androidx.viewbinding.ViewBinding;

public final class BaseListFragmentBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final SwipeRefreshLayout mRefreshLayout;
    @NonNull
    public final RecyclerView mRv;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TnTextView tvTitle;

    public BaseListFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TnTextView tnTextView) {
        this.rootView = constraintLayout;
        this.ivBack = appCompatImageView;
        this.mRefreshLayout = swipeRefreshLayout;
        this.mRv = recyclerView;
        this.tvTitle = tnTextView;
    }

    @NonNull
    public static BaseListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BaseListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_base_list_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast before any lookup, so a layout whose root is not a ConstraintLayout
        // fails with ClassCastException rather than with the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        // id is reassigned before each lookup so that, on failure, it still holds the id that
        // returned null. For example, if iv_back and mRefreshLayout resolve but mRv does not, the
        // message names mRv.
        int id = R.id.iv_back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
        if (appCompatImageView != null) {
            id = R.id.mRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) AdUtils.findViewByIdDeep(id, root);
            if (swipeRefreshLayout != null) {
                id = R.id.mRv;
                RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
                if (recyclerView != null) {
                    id = R.id.tv_title;
                    TnTextView tnTextView = (TnTextView) AdUtils.findViewByIdDeep(id, root);
                    if (tnTextView != null) {
                        return new BaseListFragmentBinding(constraintLayout, appCompatImageView, swipeRefreshLayout, recyclerView, tnTextView);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name turns the numeric id into
        // a readable name for the exception.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
