/*
 * Inflates a test layout containing a BiddingFloatingIrregularAnimationView and a RecyclerView,
 * and binds both to public final fields. Both inflate overloads reach the three-argument one,
 * which looks up irregularView first and then rv. The first id not found ends the lookups and
 * becomes the name in a NullPointerException.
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
import com.transsion.ad.view.native_ad.BiddingFloatingIrregularAnimationView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdIrregularBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BiddingFloatingIrregularAnimationView irregularView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Stores the three views without checks; the inflate path calls it only after both child lookups
   * succeed.
   */
  public TestAdIrregularBinding(@NonNull FrameLayout rootView,
      @NonNull BiddingFloatingIrregularAnimationView irregularView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.irregularView = irregularView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdIrregularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added before the lookups, so
   * it remains in parent if one of them throws.
   */
  @NonNull
  public static TestAdIrregularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_test_ad_irregular_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // A break skips the return; if irregularView is missing, rv is never looked up and the message
    // names irregularView.
    missingId: {
      id = R.id.irregularView;
      BiddingFloatingIrregularAnimationView irregularView = (BiddingFloatingIrregularAnimationView) AdUtils.findChildViewById(id, rootView);
      if (irregularView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) AdUtils.findChildViewById(id, rootView);
      if (rv == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout whose root is another type throws
      // ClassCastException.
      return new TestAdIrregularBinding((FrameLayout) rootView, irregularView, rv);
    }
    // Resolves whichever id was being looked up when the break happened into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
