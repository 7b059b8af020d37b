/*
 * Binds the episode list dialog layout under a BLConstraintLayout root, keeping references to its
 * content container, close button, tab recycler view and divider line. inflate builds the tree and
 * delegates to bind. bind checks six ids in order, including a progress bar and a title that must
 * be present even though they are not stored, and throws naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLConstraintLayout;
import com.transsion.syvanix.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class EpisodeDialogBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView tabsRv;

  /**
   * Typed as plain View, so the lookup below applies no cast and any widget carrying the view_line
   * id is accepted.
   */
  @NonNull
  public final View viewLine;

  public EpisodeDialogBinding(@NonNull BLConstraintLayout rootView,
                               @NonNull FrameLayout contentContainer,
                               @NonNull AppCompatImageView ivClose,
                               @NonNull RecyclerView tabsRv, @NonNull View viewLine) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivClose = ivClose;
    this.tabsRv = tabsRv;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pugc_short_tv_dialog_episode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return EpisodeDialogBinding.bind(root);
  }

  @NonNull
  public static EpisodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so the error path reports the exact missing view; if only
    // tv_title is absent, pb_loading and tabs_rv have already passed and the message names
    // tv_title.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) AdUtils.findViewByIdDeep(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // Required by the layout but not kept in the binding
      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) AdUtils.findViewByIdDeep(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tabs_rv;
      RecyclerView tabsRv = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
      if (tabsRv == null) {
        break missingId;
      }

      // Required by the layout but not kept in the binding
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = AdUtils.findViewByIdDeep(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast requires the root to be a
      // BLConstraintLayout, and any other root throws ClassCastException instead of the
      // missing-view error.
      return new EpisodeDialogBinding((BLConstraintLayout) rootView, contentContainer, ivClose,
              tabsRv, viewLine);
    }
    // getResourceName yields the package:type/name form of id and throws
    // Resources.NotFoundException for an id the resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
