/*
 * Inflates a banner test layout and binds its load button and frame container, throwing a
 * NullPointerException that names the first of the two ids it cannot find.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoadBannerAd;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Keeps the given views as they are; the three-argument inflate calls it only once both lookups
   * have succeeded.
   */
  public TestAdBannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadBannerAd,
      @NonNull FrameLayout flBannerContainer) {
    this.rootView = rootView;
    this.btnLoadBannerAd = btnLoadBannerAd;
    this.flBannerContainer = flBannerContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; in that case the root is added before the
   * lookups, so it stays in parent even if a lookup then throws.
   */
  @NonNull
  public static TestAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_test_ad_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // The button is looked up before the container; a null breaks to the throw while id names
    // whichever view is missing.
    missingId: {
      id = R.id.btnLoadBannerAd;
      Button btnLoadBannerAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadBannerAd == null) {
        break missingId;
      }

      id = R.id.flBannerContainer;
      FrameLayout flBannerContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (flBannerContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new TestAdBannerBinding((LinearLayout) rootView, btnLoadBannerAd, flBannerContainer);
    }
    // Turns the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
