/*
 * Inflates a scrolling test screen and binds its ten buttons to public final fields. The
 * three-argument inflate looks up each button id in turn inside a labeled block. The first null
 * result breaks out while id names that button, and the code after the block throws a
 * NullPointerException carrying its resource name. When all ten lookups succeed, the root is cast
 * to ScrollView and passed, with the buttons, to the constructor.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdAExampleBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the layout's top view must be a ScrollView, or the cast in inflate
   * throws ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnIconAd;

  @NonNull
  public final Button btnIrregularAd;

  @NonNull
  public final Button btnLoadBannerAd;

  @NonNull
  public final Button btnLoadInterstitialAd;

  @NonNull
  public final Button btnLoadNativeAd;

  @NonNull
  public final Button btnLoadNativeAdMultipleFetch;

  @NonNull
  public final Button btnLoadNativeListAd;

  @NonNull
  public final Button btnLoadSSPNativeAdFetch;

  @NonNull
  public final Button btnLoadSplashAd;

  @NonNull
  public final Button btnLoadVideoAd;

  /**
   * Assigns the fields with no null checks; the three-argument inflate reaches it only after each
   * of the ten lookups has found its button.
   */
  public TestAdAExampleBinding(@NonNull ScrollView rootView, @NonNull Button btnIconAd,
      @NonNull Button btnIrregularAd, @NonNull Button btnLoadBannerAd,
      @NonNull Button btnLoadInterstitialAd, @NonNull Button btnLoadNativeAd,
      @NonNull Button btnLoadNativeAdMultipleFetch, @NonNull Button btnLoadNativeListAd,
      @NonNull Button btnLoadSSPNativeAdFetch, @NonNull Button btnLoadSplashAd,
      @NonNull Button btnLoadVideoAd) {
    this.rootView = rootView;
    this.btnIconAd = btnIconAd;
    this.btnIrregularAd = btnIrregularAd;
    this.btnLoadBannerAd = btnLoadBannerAd;
    this.btnLoadInterstitialAd = btnLoadInterstitialAd;
    this.btnLoadNativeAd = btnLoadNativeAd;
    this.btnLoadNativeAdMultipleFetch = btnLoadNativeAdMultipleFetch;
    this.btnLoadNativeListAd = btnLoadNativeListAd;
    this.btnLoadSSPNativeAdFetch = btnLoadSSPNativeAdFetch;
    this.btnLoadSplashAd = btnLoadSplashAd;
    this.btnLoadVideoAd = btnLoadVideoAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root gets no parent layout params; the lookups
   * are the same as in the overload below.
   */
  @NonNull
  public static TestAdAExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it;
   * otherwise parent may be null.
   */
  @NonNull
  public static TestAdAExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that attaching is decided by the flag check below; parent is still
    // passed so the root's layout params suit it.
    View rootView = inflater.inflate(R.layout.activity_test_ad_a_example_layout, parent, false);
    // Attaching precedes the lookups, so a missing button throws while the root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Tracks the id being looked up; the exception message is built from whatever value it holds
    // when the block is left by a break.
    int id;
    // Any break skips the return and lands on the exception code; for example, if
    // btnLoadNativeListAd is missing, btnLoadSSPNativeAdFetch and the buttons after it are never
    // searched.
    missingId: {
      id = R.id.btnIconAd;
      Button btnIconAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnIconAd == null) {
        break missingId;
      }

      id = R.id.btnIrregularAd;
      Button btnIrregularAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnIrregularAd == null) {
        break missingId;
      }

      id = R.id.btnLoadBannerAd;
      Button btnLoadBannerAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadBannerAd == null) {
        break missingId;
      }

      id = R.id.btnLoadInterstitialAd;
      Button btnLoadInterstitialAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadInterstitialAd == null) {
        break missingId;
      }

      id = R.id.btnLoadNativeAd;
      Button btnLoadNativeAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadNativeAd == null) {
        break missingId;
      }

      id = R.id.btnLoadNativeAdMultipleFetch;
      Button btnLoadNativeAdMultipleFetch = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadNativeAdMultipleFetch == null) {
        break missingId;
      }

      id = R.id.btnLoadNativeListAd;
      Button btnLoadNativeListAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadNativeListAd == null) {
        break missingId;
      }

      id = R.id.btnLoadSSPNativeAdFetch;
      Button btnLoadSSPNativeAdFetch = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadSSPNativeAdFetch == null) {
        break missingId;
      }

      id = R.id.btnLoadSplashAd;
      Button btnLoadSplashAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadSplashAd == null) {
        break missingId;
      }

      id = R.id.btnLoadVideoAd;
      Button btnLoadVideoAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadVideoAd == null) {
        break missingId;
      }

      // Runs only after all ten buttons were found; a root that is not a ScrollView fails here
      // with ClassCastException.
      return new TestAdAExampleBinding((ScrollView) rootView, btnIconAd, btnIrregularAd,
          btnLoadBannerAd, btnLoadInterstitialAd, btnLoadNativeAd, btnLoadNativeAdMultipleFetch,
          btnLoadNativeListAd, btnLoadSSPNativeAdFetch, btnLoadSplashAd, btnLoadVideoAd);
    }
    // Maps the last attempted id to its full resource name so the message identifies exactly which
    // button the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
