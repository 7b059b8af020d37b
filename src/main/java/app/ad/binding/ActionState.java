/*
 * Inflates the action interstitial layout and holds its ad container and close button as fields,
 * so callers reach them without their own lookups. Both inflate overloads run the same lookups. A
 * missing view stops inflation with an exception that names that view's resource.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the action-dialog interstitial layout.
 */
public final class ActionState implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View closeButton;

  public ActionState(@NonNull FrameLayout root, @NonNull FrameLayout adContainer,
      @NonNull View closeButton) {
    this.root = root;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActionState inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionState inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params for the root; the root is added to
    // parent below, and only when asked.
    View rootView = inflater.inflate(R.layout.activity_bidding_buy_out_interstitial_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the id of the lookup in progress, so leaving the block early reports exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout adContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.ivClose;
      View closeButton = AdUtils.findChildViewById(id, rootView);
      if (closeButton == null) {
        break missingId;
      }
      return new ActionState((FrameLayout) rootView, adContainer, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
