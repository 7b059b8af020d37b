/*
 * Inflates a splash layout and binds its TSplashView, looked up by the id splash_ad, to the
 * splashAd field. If that view is missing, it throws a NullPointerException naming the id.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tornetra.mediation.ad.TSplashView;
import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TornetraSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TSplashView splashAd;

  /**
   * Stores the root and splash view as given; the inflate path calls it only after splash_ad has
   * been found.
   */
  public TornetraSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TSplashView splashAd) {
    this.rootView = rootView;
    this.splashAd = splashAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TornetraSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added before the single
   * lookup, so it stays in parent if that lookup fails.
   */
  @NonNull
  public static TornetraSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_bidding_tornetra_splash, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // The id uses the name splash_ad while the field is splashAd; this is the only lookup, so it
      // is the only id the exception can report.
      id = R.id.splash_ad;
      TSplashView splashAd = (TSplashView) AdUtils.findChildViewById(id, rootView);
      if (splashAd == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with any other root type throws
      // ClassCastException.
      return new TornetraSplashBinding((ConstraintLayout) rootView, splashAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
