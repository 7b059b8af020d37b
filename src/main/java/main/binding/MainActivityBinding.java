/*
 * Inflates the activity_main layout and wraps it in an object that exposes its LinearLayout root,
 * a bottom view and a FragmentContainerView. The three-argument inflate does the work: it inflates
 * the layout, attaches it to a parent if asked, looks up the two required views by id under the
 * root, and either builds the binding or throws naming the first id not found. The one-argument
 * form calls it with no parent and no attachment.
 */
package main.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.main.R;

import ads.util.AdUtils;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public MainActivityBinding(@NonNull LinearLayout rootView, @NonNull View bottomView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the layout params while leaving any
    // adding to the step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if
    // main_bottom_view is found but main_fragment is not, the message names main_fragment.
    missingId: {
      View bottomView;
      id = R.id.main_bottom_view;
      // Kept as a plain View with no cast, so any view class with this id is accepted.
      bottomView = AdUtils.findViewByIdDeep(id, root);
      if (bottomView != null) {
        FragmentContainerView fragmentContainer;
        id = R.id.main_fragment;
        fragmentContainer = (FragmentContainerView) AdUtils.findViewByIdDeep(id, root);
        if (fragmentContainer != null) {
          // The root cast requires the layout's top element to be a LinearLayout, or it throws
          // ClassCastException instead of the missing-view error.
          return new MainActivityBinding((LinearLayout) root, bottomView, fragmentContainer);
        }
      }
      break missingId;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
