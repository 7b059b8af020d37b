/*
 * Inflates the landscape interstitial layout and holds its content and media containers, close
 * button, controls view and countdown text as fields. Both inflate overloads share one path:
 * inflate, attach only if asked, then look up five views in order. The first view not found aborts
 * with an exception that carries its resource name.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the auto full-screen interstitial layout (the land layout).
 */
public final class AutoFullScreenBinding implements ViewBinding {
  /**
   * The inflated view is cast to this type, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View controls;

  @NonNull
  public final TextView countdown;

  public AutoFullScreenBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout mediaContainer, @NonNull View closeButton, @NonNull View controls,
      @NonNull TextView countdown) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.mediaContainer = mediaContainer;
    this.closeButton = closeButton;
    this.controls = controls;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static AutoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added below only on request, after parent has supplied
    // its layout params.
    View rootView = inflater.inflate(R.layout.activity_bidding_buy_out_interstitial_land_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Each lookup stores its id first; a null result breaks out, and the code after the block
    // turns the last stored id into the exception message.
    missingId: {
      id = R.id.flContain;
      FrameLayout contentContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (contentContainer == null) {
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
      id = R.id.flCloseContainer;
      View controls = AdUtils.findChildViewById(id, rootView);
      if (controls == null) {
        break missingId;
      }
      // Cast to TextView: the view under this id must be a TextView, or construction fails with a
      // ClassCastException.
      id = R.id.tvCountDown;
      TextView countdown = (TextView) AdUtils.findChildViewById(id, rootView);
      if (countdown == null) {
        break missingId;
      }
      return new AutoFullScreenBinding((ConstraintLayout) rootView, contentContainer,
          mediaContainer, closeButton, controls, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
