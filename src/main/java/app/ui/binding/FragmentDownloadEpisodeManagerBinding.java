/*
 * Binds fragment_download_episode_manager: a ConstraintLayout root plus six children, namely a
 * divider, a bottom bar with cancel and confirm controls, a RecyclerView and a title layout. The
 * three-argument inflate builds the tree, attaches it if asked, then looks up each child in a
 * fixed order. It builds the binding only when every lookup succeeds; otherwise a
 * NullPointerException names the first absent id. The one-argument inflate passes no parent and no
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.download.R;

import ads.util.AdUtils;

/** ViewBinding for {@code fragment_download_episode_manager.xml}. */
public final class FragmentDownloadEpisodeManagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the cast in inflate requires the layout's top
   * element to be a ConstraintLayout.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View bottomDivider;

  @NonNull public final ConstraintLayout bottomLinear;

  @NonNull public final TextView editCancel;

  @NonNull public final ButtonBrandTextView editConfirm;

  @NonNull public final RecyclerView recycler;

  @NonNull public final TitleLayout titleLayout;

  public FragmentDownloadEpisodeManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomLinear,
      @NonNull TextView editCancel, @NonNull ButtonBrandTextView editConfirm,
      @NonNull RecyclerView recycler, @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomLinear = bottomLinear;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.recycler = recycler;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadEpisodeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadEpisodeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only through the flag; a parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_download_episode_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Labeled block used as a jump: each null result breaks out with id still holding the failed
    // lookup, and only the full set of six views reaches the return. For example, if the recycler
    // is absent, id is download_episode_recycler, titleLayout is never searched, and the message
    // names the recycler id.
    missingId: {
      id = R.id.download_episode_bottom_divider;
      View bottomDivider = AdUtils.findChildViewById(id, root);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.download_episode_bottom_linear;
      ConstraintLayout bottomLinear = (ConstraintLayout) AdUtils.findChildViewById(id, root);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.download_episode_edit_cancel;
      TextView editCancel = (TextView) AdUtils.findChildViewById(id, root);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.download_episode_edit_confirm;
      ButtonBrandTextView editConfirm = (ButtonBrandTextView) AdUtils.findChildViewById(id, root);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.download_episode_recycler;
      RecyclerView recycler = (RecyclerView) AdUtils.findChildViewById(id, root);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.download_episode_title_layout;
      TitleLayout titleLayout = (TitleLayout) AdUtils.findChildViewById(id, root);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentDownloadEpisodeManagerBinding((ConstraintLayout) root, bottomDivider,
          bottomLinear, editCancel, editConfirm, recycler, titleLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the message; the root
    // is already attached at this point if the flag was set.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
