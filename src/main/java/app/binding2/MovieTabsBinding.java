/*
 * Binds the movie tab header: a ConstraintLayout root with a divider view and a TabLayout. inflate
 * builds the tree and passes it to bind; MovieFragmentBinding also calls bind on a header that is
 * already inflated. bind checks divider and then tab_movie, throwing a NullPointerException that
 * names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.transsion.syvanix.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class MovieTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * When built through bind, this is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabMovie;

  public MovieTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                           @NonNull ConstraintLayout container, @NonNull TabLayout tabMovie) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.tabMovie = tabMovie;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieTabsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout_movie_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return MovieTabsBinding.bind(root);
  }

  @NonNull
  public static MovieTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // If divider is missing, the method throws before the root is cast, so a wrong root type
      // only surfaces once divider has been found.
      View divider = AdUtils.findViewByIdDeep(id, rootView);
      if (divider == null) {
        break missingId;
      }

      // The root layout doubles as the container view
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tab_movie;
      TabLayout tabMovie = (TabLayout) AdUtils.findViewByIdDeep(id, rootView);
      if (tabMovie == null) {
        break missingId;
      }

      return new MovieTabsBinding((ConstraintLayout) rootView, divider, container, tabMovie);
    }
    // The message uses the id last stored; it is the tab_movie id when the divider is present but
    // the tab layout is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
