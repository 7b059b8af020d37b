/*
 * Binds the movie list fragment layout: a LinearLayout root with a tab header, a movie recycler
 * view, a popup filter view with its companion view, a header background and a swipe-to-refresh
 * container. The three-argument inflate both inflates and resolves the views, checking them in
 * order and throwing with the first missing id; there is no bind entry point. The tab header is
 * wrapped by MovieTabsBinding, so that class's bind checks the header's own required children.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.transsion.syvanix.R;
import com.transsion.syvanix.ui.widget.PopupFilterView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class MovieFragmentBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included tab header; its getRoot returns the view found under
   * ll_tab_movie.
   */
  @NonNull
  public final MovieTabsBinding movieTabs;

  @NonNull
  public final RecyclerView movieList;

  @NonNull
  public final PopupFilterView popupFilterView;

  @NonNull
  public final View popupFilterLinear;

  @NonNull
  public final View subMovieHeaderBg;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public MovieFragmentBinding(@NonNull LinearLayout rootView, @NonNull MovieTabsBinding movieTabs,
                               @NonNull RecyclerView movieList, @NonNull PopupFilterView popupFilterView,
                               @NonNull View popupFilterLinear, @NonNull View subMovieHeaderBg,
                               @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.movieTabs = movieTabs;
    this.movieList = movieList;
    this.popupFilterView = popupFilterView;
    this.popupFilterLinear = popupFilterLinear;
    this.subMovieHeaderBg = subMovieHeaderBg;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_movie, parent, false);
    // Attachment comes before the lookups, so a missing view is reported after the root is already
    // in parent; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    int viewId;
    missingId: {
      viewId = R.id.ll_tab_movie;
      View llTabMovie = AdUtils.findViewByIdDeep(viewId,root);
      if (llTabMovie == null) {
        break missingId;
      }
      // bind casts ll_tab_movie to ConstraintLayout and throws its own NullPointerException naming
      // divider or tab_movie if either is missing, so that error never passes through this
      // method's missingId path.
      MovieTabsBinding movieTabs = MovieTabsBinding.bind(llTabMovie);

      viewId = R.id.movie_list;
      RecyclerView movieList = (RecyclerView) AdUtils.findViewByIdDeep(viewId,root);
      if (movieList == null) {
        break missingId;
      }

      viewId = R.id.popup_filter_view;
      PopupFilterView popupFilterView = (PopupFilterView) AdUtils.findViewByIdDeep(viewId,root);
      if (popupFilterView == null) {
        break missingId;
      }

      viewId = R.id.popup_filter_view_linear;
      // Kept as plain View, so no particular widget type is required for this id.
      View popupFilterLinear = AdUtils.findViewByIdDeep(viewId,root);
      if (popupFilterLinear == null) {
        break missingId;
      }

      viewId = R.id.sub_movie_header_bg;
      View subMovieHeaderBg = AdUtils.findViewByIdDeep(viewId,root);
      if (subMovieHeaderBg == null) {
        break missingId;
      }

      viewId = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) AdUtils.findViewByIdDeep(viewId,root);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout.
      return new MovieFragmentBinding((LinearLayout) root, movieTabs, movieList, popupFilterView,
              popupFilterLinear, subMovieHeaderBg, swipeRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
        .getResourceName(viewId)));
  }
}
