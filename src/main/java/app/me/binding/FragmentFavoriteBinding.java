/*
 * Gives typed access to the eleven children of the fragment_favorite layout plus its
 * ConstraintLayout root. These are dividers, a bottom bar with cancel and confirm actions,
 * empty-state and progress views, a MagicIndicator tab strip, a title layout, a ViewPager2 and a
 * fragment container. Unlike the dialog bindings, there is no bind method: the three-argument
 * inflate resolves the children itself, so the only way to get an instance is to inflate or to
 * call the constructor. A missing child ends inflation with a NullPointerException naming its id.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View favoriteBottomDivider;

  @NonNull
  public final ConstraintLayout favoriteBottomLinear;

  @NonNull
  public final TextView favoriteEditCancel;

  @NonNull
  public final ButtonBrandTextView favoriteEditConfirm;

  @NonNull
  public final FrameLayout favoriteEmptyView;

  @NonNull
  public final ProgressBar favoriteProgressBar;

  @NonNull
  public final MagicIndicator favoriteTabs;

  @NonNull
  public final TitleLayout favoriteTitleLayout;

  @NonNull
  public final ViewPager2 favoriteViewPager;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View tabDivider;

  public FragmentFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View favoriteBottomDivider, @NonNull ConstraintLayout favoriteBottomLinear,
      @NonNull TextView favoriteEditCancel, @NonNull ButtonBrandTextView favoriteEditConfirm,
      @NonNull FrameLayout favoriteEmptyView, @NonNull ProgressBar favoriteProgressBar,
      @NonNull MagicIndicator favoriteTabs, @NonNull TitleLayout favoriteTitleLayout,
      @NonNull ViewPager2 favoriteViewPager, @NonNull FrameLayout fragmentContainer,
      @NonNull View tabDivider) {
    this.rootView = rootView;
    this.favoriteBottomDivider = favoriteBottomDivider;
    this.favoriteBottomLinear = favoriteBottomLinear;
    this.favoriteEditCancel = favoriteEditCancel;
    this.favoriteEditConfirm = favoriteEditConfirm;
    this.favoriteEmptyView = favoriteEmptyView;
    this.favoriteProgressBar = favoriteProgressBar;
    this.favoriteTabs = favoriteTabs;
    this.favoriteTitleLayout = favoriteTitleLayout;
    this.favoriteViewPager = favoriteViewPager;
    this.fragmentContainer = fragmentContainer;
    this.tabDivider = tabDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself, which the lookups below
    // search and the constructor casts. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step writes the id it is about to resolve before looking it up. On a null result the
    // labeled break jumps past the return, so id holds the first missing view in lookup order. For
    // example, if favorite_tabs is absent, the lookups for the title layout, pager, container and
    // tab divider never run.
    missingId: {
      id = R.id.favorite_bottom_divider;
      // This lookup has no cast, so any view type under favorite_bottom_divider is accepted. Only
      // its presence is checked. tab_divider below is handled the same way.
      View favoriteBottomDivider = AdUtils.findViewByIdDeep(id, root);
      if (favoriteBottomDivider == null) {
        break missingId;
      }

      id = R.id.favorite_bottom_linear;
      ConstraintLayout favoriteBottomLinear = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
      if (favoriteBottomLinear == null) {
        break missingId;
      }

      id = R.id.favorite_edit_cancel;
      TextView favoriteEditCancel = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (favoriteEditCancel == null) {
        break missingId;
      }

      id = R.id.favorite_edit_confirm;
      // The confirm action must be a ButtonBrandTextView or a subclass of it. A plain TextView
      // under that id fails the cast here instead of reaching the null check.
      ButtonBrandTextView favoriteEditConfirm = (ButtonBrandTextView) AdUtils.findViewByIdDeep(id, root);
      if (favoriteEditConfirm == null) {
        break missingId;
      }

      id = R.id.favorite_empty_view;
      FrameLayout favoriteEmptyView = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
      if (favoriteEmptyView == null) {
        break missingId;
      }

      id = R.id.favorite_progress_bar;
      ProgressBar favoriteProgressBar = (ProgressBar) AdUtils.findViewByIdDeep(id, root);
      if (favoriteProgressBar == null) {
        break missingId;
      }

      id = R.id.favorite_tabs;
      // favorite_tabs must be the MagicIndicator class from the third-party
      // net.lucode.hackware.magicindicator package. Any other indicator type fails this cast.
      MagicIndicator favoriteTabs = (MagicIndicator) AdUtils.findViewByIdDeep(id, root);
      if (favoriteTabs == null) {
        break missingId;
      }

      id = R.id.favorite_title_layout;
      TitleLayout favoriteTitleLayout = (TitleLayout) AdUtils.findViewByIdDeep(id, root);
      if (favoriteTitleLayout == null) {
        break missingId;
      }

      id = R.id.favorite_view_pager;
      // The pager must be an androidx ViewPager2. A ViewPager under this id fails the cast.
      ViewPager2 favoriteViewPager = (ViewPager2) AdUtils.findViewByIdDeep(id, root);
      if (favoriteViewPager == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = AdUtils.findViewByIdDeep(id, root);
      if (tabDivider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The argument order must match the
      // constructor's parameter order, and the root must be a ConstraintLayout for the cast to
      // hold.
      return new FragmentFavoriteBinding((ConstraintLayout) root, favoriteBottomDivider,
          favoriteBottomLinear, favoriteEditCancel, favoriteEditConfirm, favoriteEmptyView,
          favoriteProgressBar, favoriteTabs, favoriteTitleLayout, favoriteViewPager,
          fragmentContainer, tabDivider);
    }
    // The resource name turns the id into a package:type/entry string, so the message reads like
    // "...:id/favorite_view_pager".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
