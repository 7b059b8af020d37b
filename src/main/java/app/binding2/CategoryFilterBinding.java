/*
 * Binds the category filter bar: a LinearLayoutCompat root holding three text views for the all,
 * hottest and latest choices. inflate builds the tree and hands it to bind, which resolves the
 * three views in that order and throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.transsion.syvanix.R;
import com.transsion.syvanix.base.widget.TnTextView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class CategoryFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TnTextView ivAll;

  @NonNull
  public final TnTextView ivHottest;

  @NonNull
  public final TnTextView ivLatest;

  public CategoryFilterBinding(@NonNull LinearLayoutCompat rootView, @NonNull TnTextView ivAll,
                                @NonNull TnTextView ivHottest, @NonNull TnTextView ivLatest) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivHottest = ivHottest;
    this.ivLatest = ivLatest;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_tv_layout_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      // Attachment happens before bind runs, so a missing view is reported after the root has
      // already been added to parent.
      return CategoryFilterBinding.bind(root);
  }

  @NonNull
  public static CategoryFilterBinding bind(@NonNull View rootView) {
    int id;
    // On each break, id still holds the id last tried; with ivAll and ivHottest found but ivLatest
    // missing, the message names iv_latest.
    missingId: {
      id = R.id.iv_all;
      TnTextView ivAll = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_hottest;
      TnTextView ivHottest = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (ivHottest == null) {
        break missingId;
      }

      id = R.id.iv_latest;
      TnTextView ivLatest = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (ivLatest == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayoutCompat; bind also accepts a
      // view inflated elsewhere, as long as its root type and child ids match.
      return new CategoryFilterBinding((LinearLayoutCompat) rootView, ivAll, ivHottest, ivLatest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
