/*
 * Inflates a test layout with a single load button and binds it, throwing a NullPointerException
 * that names the button's id if the layout does not contain it.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdInterstitialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoadInterstitialAd;

  /**
   * Keeps the root and button as given; only the three-argument inflate checks that the button
   * exists.
   */
  public TestAdInterstitialBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLoadInterstitialAd) {
    this.rootView = rootView;
    this.btnLoadInterstitialAd = btnLoadInterstitialAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because the root is then added to
   * it before the button lookup runs.
   */
  @NonNull
  public static TestAdInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_test_ad_interstitial_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // This is the single required lookup, so a break here is the only way to reach the exception
      // code.
      id = R.id.btnLoadInterstitialAd;
      Button btnLoadInterstitialAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadInterstitialAd == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TestAdInterstitialBinding((LinearLayout) rootView, btnLoadInterstitialAd);
    }
    // Converts the button's id to its full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
