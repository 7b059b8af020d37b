/*
 * Binds fragment_download_manager: a ConstraintLayout root with a title layout, a MagicIndicator
 * tab strip and its divider, a ViewPager2, a FrameLayout container, and a bottom bar holding a
 * divider plus cancel and confirm controls. The three-argument inflate builds the tree, attaches
 * it if asked, then looks up nine children in a fixed order. It returns a binding only if all nine
 * are found; the first absent one ends the search with a NullPointerException naming its id. The
 * one-argument inflate passes no parent and no attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.download.R;

import ads.util.AdUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** ViewBinding for {@code fragment_download_manager.xml}. */
public final class FragmentDownloadManagerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View bottomDivider;

  @NonNull public final ConstraintLayout bottomLinear;

  @NonNull public final TextView editCancel;

  @NonNull public final ButtonBrandTextView editConfirm;

  @NonNull public final FrameLayout fragmentContainer;

  @NonNull public final MagicIndicator tabs;

  @NonNull public final View tabDivider;

  @NonNull public final TitleLayout titleLayout;

  @NonNull public final ViewPager2 viewPager;

  /**
   * Parameter order differs from field order, and several parameters share a type (two Views, two
   * ConstraintLayouts), so a swapped argument still compiles; callers must match this positional
   * list, with rootView fifth.
   */
  public FragmentDownloadManagerBinding(@NonNull View bottomDivider, @NonNull View tabDivider,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView editCancel,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLinear,
      @NonNull ViewPager2 viewPager, @NonNull TitleLayout titleLayout,
      @NonNull ButtonBrandTextView editConfirm, @NonNull MagicIndicator tabs) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomLinear = bottomLinear;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.tabs = tabs;
    this.tabDivider = tabDivider;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under the flag; a parent still supplies layout params,
    // and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks here with id left at that view. If fragment_container is missing,
    // tab_divider is never searched and the message names fragment_container. The order of these
    // steps only decides which id gets reported.
    missingId: {
      id = R.id.download_bottom_divider;
      View bottomDivider = AdUtils.findChildViewById(id, root);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.download_bottom_linear;
      ConstraintLayout bottomLinear = (ConstraintLayout) AdUtils.findChildViewById(id, root);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.download_edit_cancel;
      TextView editCancel = (TextView) AdUtils.findChildViewById(id, root);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.download_edit_confirm;
      ButtonBrandTextView editConfirm = (ButtonBrandTextView) AdUtils.findChildViewById(id, root);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.download_tabs;
      MagicIndicator tabs = (MagicIndicator) AdUtils.findChildViewById(id, root);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.download_title_layout;
      TitleLayout titleLayout = (TitleLayout) AdUtils.findChildViewById(id, root);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.download_view_pager;
      ViewPager2 viewPager = (ViewPager2) AdUtils.findChildViewById(id, root);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) AdUtils.findChildViewById(id, root);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = AdUtils.findChildViewById(id, root);
      if (tabDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's mixed order, so root is cast to ConstraintLayout and
      // passed fifth; a layout whose root isn't a ConstraintLayout throws ClassCastException here.
      return new FragmentDownloadManagerBinding(bottomDivider, tabDivider, fragmentContainer,
          editCancel, (ConstraintLayout) root, bottomLinear, viewPager, titleLayout, editConfirm,
          tabs);
    }
    // Resolves the numeric id to its package:type/name resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
