/*
 * Inflates the half-screen interstitial layout and holds its ad and media containers, close
 * button, cancel view and countdown text. Both inflate overloads reach one path: inflate without
 * attaching, attach only on request, then look up the five views in order. It stops at the first
 * absent view with an exception that names its resource.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the half-screen interstitial layout.
 */
public final class HalfScreenLayoutBinding implements ViewBinding {
  /**
   * The layout's top element is cast from the inflated view, so it must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View cancel;

  @NonNull
  public final AppCompatTextView adCountdown;

  public HalfScreenLayoutBinding(@NonNull FrameLayout root, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout mediaContainer, @NonNull View closeButton, @NonNull View cancel,
      @NonNull AppCompatTextView adCountdown) {
    this.root = root;
    this.adContainer = adContainer;
    this.mediaContainer = mediaContainer;
    this.closeButton = closeButton;
    this.cancel = cancel;
    this.adCountdown = adCountdown;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Shortcut for an unattached inflate with no parent.
   */
  @NonNull
  public static HalfScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HalfScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends layout params; attaching waits for the check
    // below.
    View rootView = inflater.inflate(R.layout.activity_bidding_buy_out_interstitial_half_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // The order of the lookups decides which id is reported when several views are absent: only
    // the first failing one surfaces.
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout adContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.flVolumeContainer;
      FrameLayout mediaContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (mediaContainer == null) {
        break missingId;
      }
      id = R.id.ivClose;
      View closeButton = AdUtils.findChildViewById(id, rootView);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.tvCloseAd;
      View cancel = AdUtils.findChildViewById(id, rootView);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.tvCountDown;
      // The countdown must be an AppCompatTextView; any other class here throws ClassCastException
      // rather than the missing-view exception.
      AppCompatTextView adCountdown = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (adCountdown == null) {
        break missingId;
      }
      return new HalfScreenLayoutBinding((FrameLayout) rootView, adContainer, mediaContainer,
          closeButton, cancel, adCountdown);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
