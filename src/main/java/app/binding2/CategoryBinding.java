/*
 * Binds the category screen layout, whose CoordinatorLayout root holds an app bar, a toolbar, back
 * and cover images, two title text views and a recycler view. The lookups run inside the
 * three-argument inflate, so a binding can only come from a fresh inflation of this layout, not
 * from an existing view. Views are resolved in a fixed order, and the first missing one aborts
 * with a NullPointerException naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.syvanix.R;

import ads.util.AdUtils;

public final class CategoryBinding implements androidx.viewbinding.ViewBinding {
   public final CoordinatorLayout rootView;

   public final AppBarLayout appBar;

   public final AppCompatImageView ivBack;

   public final AppCompatImageView ivCover;

   public final RecyclerView recyclerView;

   public final Toolbar toolbar;

   public final AppCompatTextView tvTitle;

   public final AppCompatTextView tvTitleExpand;

   public CategoryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
         @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCover,
         @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
         @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleExpand) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.ivBack = ivBack;
      this.ivCover = ivCover;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
      this.tvTitle = tvTitle;
      this.tvTitleExpand = tvTitleExpand;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_category, parent, false);
      // The root is added to parent before any lookup, so a missing view throws while the root is
      // already attached; parent must be non-null when attachToParent is true.
      if (attachToParent) {
        parent.addView(root);
      }
      int viewId;
      // viewId is set before each lookup so that a break leaves the id of the view not found; for
      // example, it is R.id.iv_cover when the app bar and back image resolve but the cover does
      // not.
      missingId: {
        viewId = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) AdUtils.findViewByIdDeep(viewId,root);
        if (appBar == null) {
          break missingId;
        }
        viewId = R.id.ivBack;
        AppCompatImageView ivBack = (AppCompatImageView) AdUtils.findViewByIdDeep(viewId,root);
        if (ivBack == null) {
          break missingId;
        }
        viewId = R.id.iv_cover;
        AppCompatImageView ivCover = (AppCompatImageView) AdUtils.findViewByIdDeep(viewId,root);
        if (ivCover == null) {
          break missingId;
        }
        viewId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(viewId,root);
        if (recyclerView == null) {
          break missingId;
        }
        viewId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) AdUtils.findViewByIdDeep(viewId,root);
        if (toolbar == null) {
          break missingId;
        }
        viewId = R.id.tvTitle;
        AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findViewByIdDeep(viewId,root);
        if (tvTitle == null) {
          break missingId;
        }
        viewId = R.id.tvTitle_expand;
        AppCompatTextView tvTitleExpand = (AppCompatTextView) AdUtils.findViewByIdDeep(viewId,root);
        if (tvTitleExpand == null) {
          break missingId;
        }

        // Reached only after all seven lookups returned non-null; the cast expects the layout root
        // to be a CoordinatorLayout and throws ClassCastException otherwise.
        return new CategoryBinding((CoordinatorLayout) root, appBar, ivBack, ivCover, recyclerView,
                toolbar, tvTitle, tvTitleExpand);
      }
      // getResourceName turns the numeric id into its package:type/name form for the message, and
      // itself throws Resources.NotFoundException for an id the resources do not define.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
              .getResourceName(viewId)));
  }
}
