/*
 * Gives typed access to the progress bar and RecyclerView of the fragment_favorite_tab layout,
 * whose root must be a ConstraintLayout. The three-argument inflate both builds the tree and
 * resolves the two children, with no separate bind step. If either child is missing, it throws a
 * NullPointerException naming that id.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class FragmentFavoriteTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar favoriteTabProgressBar;

  @NonNull
  public final RecyclerView favoriteTabRv;

  public FragmentFavoriteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar favoriteTabProgressBar, @NonNull RecyclerView favoriteTabRv) {
    this.rootView = rootView;
    this.favoriteTabProgressBar = favoriteTabProgressBar;
    this.favoriteTabRv = favoriteTabRv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent.
    // When attachToParent is true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The progress bar is looked up first. If both children are absent, the message names
    // favorite_tab_progress_bar, because the labeled break skips the RecyclerView lookup and
    // leaves that id set.
    missingId: {
      id = R.id.favorite_tab_progress_bar;
      ProgressBar favoriteTabProgressBar = (ProgressBar) AdUtils.findViewByIdDeep(id, root);
      if (favoriteTabProgressBar == null) {
        break missingId;
      }

      id = R.id.favorite_tab_rv;
      RecyclerView favoriteTabRv = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (favoriteTabRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the two children must be a ProgressBar and a
      // RecyclerView (or subclasses). Otherwise one of the casts throws ClassCastException.
      return new FragmentFavoriteTabBinding((ConstraintLayout) root, favoriteTabProgressBar,
          favoriteTabRv);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
