/*
 * Inflates a test menu layout and binds its eight buttons to public final fields. The
 * three-argument inflate searches for each button id in a fixed order inside a labeled block. A
 * null result breaks out with id naming the missing button, and the code after the block throws a
 * NullPointerException with that button's resource name. Only after all eight are found is the
 * root cast to LinearLayout and handed to the constructor with the buttons.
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

public final class TestAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAdExample;

  @NonNull
  public final Button btnAdPlanConfig;

  @NonNull
  public final Button btnGlobalSwitchConfig;

  @NonNull
  public final Button btnNonHitLog;

  @NonNull
  public final Button btnOtherConfig;

  @NonNull
  public final Button btnPsOfferConfig;

  @NonNull
  public final Button btnResetVersion;

  @NonNull
  public final Button btnSceneConfig;

  /**
   * Assigns each field directly; non-null values are guaranteed only on the inflate path, which
   * checks every lookup first.
   */
  public TestAdBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdExample,
      @NonNull Button btnAdPlanConfig, @NonNull Button btnGlobalSwitchConfig,
      @NonNull Button btnNonHitLog, @NonNull Button btnOtherConfig,
      @NonNull Button btnPsOfferConfig, @NonNull Button btnResetVersion,
      @NonNull Button btnSceneConfig) {
    this.rootView = rootView;
    this.btnAdExample = btnAdExample;
    this.btnAdPlanConfig = btnAdPlanConfig;
    this.btnGlobalSwitchConfig = btnGlobalSwitchConfig;
    this.btnNonHitLog = btnNonHitLog;
    this.btnOtherConfig = btnOtherConfig;
    this.btnPsOfferConfig = btnPsOfferConfig;
    this.btnResetVersion = btnResetVersion;
    this.btnSceneConfig = btnSceneConfig;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, then applies the same eight checks as the
   * overload below.
   */
  @NonNull
  public static TestAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; passing
   * a parent with the flag false only shapes the root's layout params.
   */
  @NonNull
  public static TestAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in this call; the flag check below adds the root itself, before any
    // lookup runs.
    View rootView = inflater.inflate(R.layout.activity_test_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the id currently being searched for; after a break, it is the id reported in the
    // exception.
    int id;
    // Leaving the block by break skips the return; for example, if btnNonHitLog is missing,
    // btnOtherConfig and the three buttons after it are never looked up.
    missingId: {
      id = R.id.btnAdExample;
      Button btnAdExample = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnAdExample == null) {
        break missingId;
      }

      id = R.id.btnAdPlanConfig;
      Button btnAdPlanConfig = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnAdPlanConfig == null) {
        break missingId;
      }

      id = R.id.btnGlobalSwitchConfig;
      Button btnGlobalSwitchConfig = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnGlobalSwitchConfig == null) {
        break missingId;
      }

      id = R.id.btnNonHitLog;
      Button btnNonHitLog = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnNonHitLog == null) {
        break missingId;
      }

      id = R.id.btnOtherConfig;
      Button btnOtherConfig = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnOtherConfig == null) {
        break missingId;
      }

      id = R.id.btnPsOfferConfig;
      Button btnPsOfferConfig = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnPsOfferConfig == null) {
        break missingId;
      }

      id = R.id.btnResetVersion;
      Button btnResetVersion = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnResetVersion == null) {
        break missingId;
      }

      id = R.id.btnSceneConfig;
      Button btnSceneConfig = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnSceneConfig == null) {
        break missingId;
      }

      // Reached only with all eight buttons non-null; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TestAdBinding((LinearLayout) rootView, btnAdExample, btnAdPlanConfig,
          btnGlobalSwitchConfig, btnNonHitLog, btnOtherConfig, btnPsOfferConfig, btnResetVersion,
          btnSceneConfig);
    }
    // Resolves the remaining id to its full resource name, so the message names the single button
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
