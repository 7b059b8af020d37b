/*
 * Inflates a test layout that holds one RecyclerView and binds it to rvIcon. If that view is
 * absent, it throws a NullPointerException naming its id.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvIcon;

  /**
   * Stores the root and list directly; the three-argument inflate calls it only after rvIcon was
   * found.
   */
  public TestAdIconBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvIcon) {
    this.rootView = rootView;
    this.rvIcon = rvIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; an attached root stays in parent even if
   * the lookup then fails.
   */
  @NonNull
  public static TestAdIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_test_ad_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // There is only one lookup, so id can only be rvIcon when the exception code runs.
      id = R.id.rvIcon;
      RecyclerView rvIcon = (RecyclerView) AdUtils.findChildViewById(id, rootView);
      if (rvIcon == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException.
      return new TestAdIconBinding((FrameLayout) rootView, rvIcon);
    }
    // Uses the resource name of rvIcon's id as the message for the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
