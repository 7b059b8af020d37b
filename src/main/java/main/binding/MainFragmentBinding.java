/*
 * Inflates the fragment_main layout and holds its ConstraintLayout root, a bottom TabLayout and a
 * FrameLayout container. The three-argument inflate looks up the tab first and then the container.
 * It builds the binding only when both exist and otherwise throws NullPointerException naming the
 * first absent id. The one-argument inflate forwards with a null parent and no attachment.
 */
package main.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.transsion.fm.main.R;

import ads.util.AdUtils;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bottomTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  public MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout bottomTab,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses the parent only for layout params.
    // The optional addView below does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The labeled block is a single exit for every failed lookup. Because id is updated before
    // each search, it names the view that stopped the chain: a missing main_bottom_tab means
    // main_fragment_container is never searched.
    missingId: {
      TabLayout bottomTab;
      id = R.id.main_bottom_tab;
      // The cast requires the layout to declare this id as a TabLayout or a subclass. A different
      // class throws ClassCastException, not the missing-view message.
      bottomTab = (TabLayout) AdUtils.findViewByIdDeep(id, root);
      if (bottomTab != null) {
        FrameLayout fragmentContainer;
        id = R.id.main_fragment_container;
        fragmentContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
        if (fragmentContainer != null) {
          // Reached only when both lookups return non-null. The root must be a ConstraintLayout
          // for this cast to succeed.
          return new MainFragmentBinding((ConstraintLayout) root, bottomTab, fragmentContainer);
        }
      }
      break missingId;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
