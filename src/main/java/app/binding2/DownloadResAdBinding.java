/*
 * View binding for the short_tv_fragment_download_res_ad layout. inflate builds the view tree,
 * checks that six children exist and wraps the root with the close icon and two text views. The
 * one-argument inflate passes no parent and never attaches. Children are found with
 * AdUtils.findViewByIdDeep, and a missing one fails with a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLView;
import com.transsion.syvanix.R;

public final class DownloadResAdBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is cast from the inflated view, so the layout's root must be a
   * BLConstraintLayout.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvEp;

  @NonNull
  public final AppCompatTextView tvUnlock;

  public DownloadResAdBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvEp,
      @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvEp = tvEp;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadResAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadResAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added by hand when attachToParent is set.
    // In that case parent must be non-null.
    View root = inflater.inflate(R.layout.short_tv_fragment_download_res_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Each lookup assigns id before testing it, so when a break leaves the block, id names the
    // first missing child. For example, if tv_ep is absent, id holds R.id.tv_ep and the message
    // ends with its resource name. Only a full pass reaches the return.
    missingId: {
      id = R.id.iv_ad;
      AppCompatImageView ivAd = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      AppCompatTextView tvEp = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      AppCompatTextView tvUnlock = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      AppCompatTextView tvWatch = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.v_bg;
      BLView vBg = (BLView) AdUtils.findViewByIdDeep(id, root);
      if (vBg == null) {
        break missingId;
      }

      return new DownloadResAdBinding((BLConstraintLayout) root, ivClose, tvEp, tvUnlock);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
