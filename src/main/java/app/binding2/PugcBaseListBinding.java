/*
 * Binds a base list layout under a ConstraintLayout root, with a back button, a title, and a
 * recycler view inside a swipe-refresh container. The three-argument inflate inflates the layout
 * and resolves the four views in order, throwing a NullPointerException that names the first
 * missing id; there is no separate bind method. Its title is the TnTextView from the pugc widget
 * package, not the one the other bindings here import.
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

import com.transsion.syvanix.R;
import com.transsion.syvanix_pugc.base.widget.TnTextView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class PugcBaseListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TnTextView title;

  public PugcBaseListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
                              @NonNull SwipeRefreshLayout refreshLayout,
                              @NonNull RecyclerView recyclerView, @NonNull TnTextView title) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PugcBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PugcBaseListBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pugc_short_tv_base_list_fragment_layout, parent, false);
    // Attaching happens before the checks, so parent must be non-null when attachToParent is true,
    // and a later failure leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child id is present.
    ConstraintLayout rootLayout = (ConstraintLayout) root;
    int viewId;
    // viewId holds the id under test at each break; with iv_back and mRefreshLayout found but mRv
    // missing, the message names mRv.
    missingId: {
      viewId = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AdUtils.findViewByIdDeep(viewId,root);
      if (ivBack == null) {
        break missingId;
      }

      viewId = R.id.mRefreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) AdUtils.findViewByIdDeep(viewId,root);
      if (refreshLayout == null) {
        break missingId;
      }

      viewId = R.id.mRv;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(viewId,root);
      if (recyclerView == null) {
        break missingId;
      }

      viewId = R.id.tv_title;
      TnTextView title = (TnTextView) AdUtils.findViewByIdDeep(viewId,root);
      if (title == null) {
        break missingId;
      }

      return new PugcBaseListBinding(rootLayout, ivBack, refreshLayout, recyclerView,
              title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
        .getResourceName(viewId)));
  }
}
