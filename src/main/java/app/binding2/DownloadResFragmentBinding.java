/*
 * Binds the short_tv_fragment_download_res layout to typed fields. inflate creates the view tree,
 * optionally adds it to parent, and hands it to bind. bind fetches each required child by id in a
 * fixed order, keeping the matches in final non-null fields, and stops at the first id it cannot
 * find. It reports that id by resource name in a NullPointerException, so a binding object exists
 * only for a tree where every looked-up id is present with the expected class.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;
import com.transsion.syvanix.R;
import com.transsion.syvanix.ui.widget.SyvaNixDownloadInfoExtendView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per bound child; bind constructs it only after every required child was
 * found, so no field is ever left null by bind.
 */
public final class DownloadResFragmentBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout because bind casts the inflated root to it. A layout with any
   * other root class makes bind throw ClassCastException, and only after all child lookups
   * succeed.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayoutCompat btnDownload;

  /**
   * A ConstraintLayout Group is a helper that can toggle the visibility of the views it
   * references; it is fetched by id like any other child.
   */
  @NonNull
  public final Group btnGroup;

  @NonNull
  public final BLFrameLayout flDownloadLoading;

  @NonNull
  public final FrameLayout flSelectAllBg;

  @NonNull
  public final FrameLayout flState;

  /**
   * The lookup result is assigned to this custom type, so the view with id iev_info must be that
   * class or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final SyvaNixDownloadInfoExtendView ievInfo;

  @NonNull
  public final AppCompatImageView ivBtnDownloadIcon;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final BLImageView ivFavorite;

  @NonNull
  public final BLImageView ivShare;

  @NonNull
  public final ProgressBar progressBarBtnDownload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTags;

  @NonNull
  public final TabLayout tabEpTitle;

  @NonNull
  public final View titleLine;

  @NonNull
  public final AppCompatTextView tvBtnDownload;

  @NonNull
  public final AppCompatTextView tvDownloadEpCount;

  @NonNull
  public final AppCompatTextView tvGenre;

  @NonNull
  public final AppCompatTextView tvPlayTitle;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle2;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vContentGap;

  @NonNull
  public final BLView vPlay;

  /**
   * Performs no checks and stores each argument as given. Arguments are positional, so adding a
   * field means updating this signature and the call at the end of bind in the same order.
   */
  public DownloadResFragmentBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bottomLine,
      @NonNull LinearLayoutCompat btnDownload, @NonNull Group btnGroup,
      @NonNull BLFrameLayout flDownloadLoading, @NonNull FrameLayout flSelectAllBg,
      @NonNull FrameLayout flState, @NonNull SyvaNixDownloadInfoExtendView ievInfo,
      @NonNull AppCompatImageView ivBtnDownloadIcon, @NonNull AppCompatImageView ivCheck,
      @NonNull ImageView ivClose, @NonNull ShapeableImageView ivCover,
      @NonNull BLImageView ivFavorite, @NonNull BLImageView ivShare,
      @NonNull ProgressBar progressBarBtnDownload, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewTags, @NonNull TabLayout tabEpTitle,
      @NonNull View titleLine, @NonNull AppCompatTextView tvBtnDownload,
      @NonNull AppCompatTextView tvDownloadEpCount, @NonNull AppCompatTextView tvGenre,
      @NonNull AppCompatTextView tvPlayTitle, @NonNull AppCompatTextView tvSelectAll,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitle2,
      @NonNull View vBottom, @NonNull View vContentGap, @NonNull BLView vPlay) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomLine = bottomLine;
    this.btnDownload = btnDownload;
    this.btnGroup = btnGroup;
    this.flDownloadLoading = flDownloadLoading;
    this.flSelectAllBg = flSelectAllBg;
    this.flState = flState;
    this.ievInfo = ievInfo;
    this.ivBtnDownloadIcon = ivBtnDownloadIcon;
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivFavorite = ivFavorite;
    this.ivShare = ivShare;
    this.progressBarBtnDownload = progressBarBtnDownload;
    this.recyclerView = recyclerView;
    this.recyclerViewTags = recyclerViewTags;
    this.tabEpTitle = tabEpTitle;
    this.titleLine = titleLine;
    this.tvBtnDownload = tvBtnDownload;
    this.tvDownloadEpCount = tvDownloadEpCount;
    this.tvGenre = tvGenre;
    this.tvPlayTitle = tvPlayTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.vBottom = vBottom;
    this.vContentGap = vContentGap;
    this.vPlay = vPlay;
  }

  /**
   * Returns the top-level view passed to the constructor, the one inflate produced.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes that need a container are not applied and
   * the caller must attach the view itself.
   */
  @NonNull
  public static DownloadResFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadResFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so LayoutInflater returns the inflated root rather than parent,
    // while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.short_tv_fragment_download_res, parent, false);
    // With attachToParent true a non-null parent is required; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if a found
   * child or the root has an unexpected class.
   */
  @NonNull
  public static DownloadResFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // On success control returns from inside the block, so the statements after it run only after
    // a break.
    missingId: {
      // Each step writes id before its lookup, so on failure id names exactly the missing view.
      // For example, if app_bar_layout is found but bottom_line is not, id equals R.id.bottom_line
      // when the block is left.
      id = R.id.app_bar_layout;
      // findChildViewById searches the descendants of rootView. Its result is assigned to the
      // declared type, so a view of another class under this id fails with ClassCastException
      // rather than returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_download;
      LinearLayoutCompat btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_group;
      Group btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      // Required as well: a layout without a CoordinatorLayout under cl_root cannot be bound.
      id = R.id.cl_root;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.fl_download_loading;
      BLFrameLayout flDownloadLoading = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadLoading == null) {
        break missingId;
      }

      id = R.id.fl_select_all_bg;
      FrameLayout flSelectAllBg = ViewBindings.findChildViewById(rootView, id);
      if (flSelectAllBg == null) {
        break missingId;
      }

      id = R.id.fl_state;
      FrameLayout flState = ViewBindings.findChildViewById(rootView, id);
      if (flState == null) {
        break missingId;
      }

      id = R.id.iev_info;
      SyvaNixDownloadInfoExtendView ievInfo = ViewBindings.findChildViewById(rootView, id);
      if (ievInfo == null) {
        break missingId;
      }

      id = R.id.iv_btn_download_icon;
      AppCompatImageView ivBtnDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDownloadIcon == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      BLImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_share;
      BLImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.progress_bar_btn_download;
      ProgressBar progressBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBtnDownload == null) {
        break missingId;
      }

      id = R.id.progress_bar_select_all;
      ProgressBar progressBarSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSelectAll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_tags;
      RecyclerView recyclerViewTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTags == null) {
        break missingId;
      }

      id = R.id.tab_ep_title;
      TabLayout tabEpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabEpTitle == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tv_btn_download;
      AppCompatTextView tvBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_ep_count;
      AppCompatTextView tvDownloadEpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadEpCount == null) {
        break missingId;
      }

      // Looked up as a plain TextView, so any TextView subclass under tv_download_title passes.
      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      AppCompatTextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_play_title;
      AppCompatTextView tvPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The resource id is tv_title_2 while the field is tvTitle2; the lookup goes by the id, not
      // the field name.
      id = R.id.tv_title_2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_content_gap;
      View vContentGap = ViewBindings.findChildViewById(rootView, id);
      if (vContentGap == null) {
        break missingId;
      }

      id = R.id.v_play;
      BLView vPlay = ViewBindings.findChildViewById(rootView, id);
      if (vPlay == null) {
        break missingId;
      }

      // view_load is the last required id; once it is found no lookups remain and the binding is
      // built.
      id = R.id.view_load;
      ProgressBar viewLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewLoad == null) {
        break missingId;
      }

      // The root is cast here, after every child lookup, so a wrong root class surfaces only once
      // all required children exist. The arguments follow the constructor's positional order.
      return new DownloadResFragmentBinding((BLConstraintLayout) rootView, appBarLayout, bottomLine,
          btnDownload, btnGroup, flDownloadLoading, flSelectAllBg, flState, ievInfo,
          ivBtnDownloadIcon, ivCheck, ivClose, ivCover, ivFavorite, ivShare, progressBarBtnDownload,
          recyclerView, recyclerViewTags, tabEpTitle, titleLine, tvBtnDownload, tvDownloadEpCount,
          tvGenre, tvPlayTitle, tvSelectAll, tvTitle, tvTitle2, vBottom, vContentGap, vPlay);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tv_genre yields a message ending in id/tv_genre.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
