/*
 * Inflates a test layout holding one load button and three NativeWrapperAdView slots, and binds
 * each of them to its own final field. The three-argument inflate looks up the button first, then
 * nativeView1 to nativeView3 in order, inside a labeled block. The first null breaks out with id
 * still naming that view, and the code after the block throws a NullPointerException with its
 * resource name. All three ad views must exist in the layout; there is no partial binding with
 * fewer slots.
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
import com.transsion.ad.view.native_ad.NativeWrapperAdView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdMultipleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoadNativeAd;

  @NonNull
  public final NativeWrapperAdView nativeView1;

  @NonNull
  public final NativeWrapperAdView nativeView2;

  @NonNull
  public final NativeWrapperAdView nativeView3;

  /**
   * Assigns the five views directly; non-null values are guaranteed only when it is called from
   * inflate after all four child lookups.
   */
  public TestAdMultipleBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadNativeAd,
      @NonNull NativeWrapperAdView nativeView1, @NonNull NativeWrapperAdView nativeView2,
      @NonNull NativeWrapperAdView nativeView3) {
    this.rootView = rootView;
    this.btnLoadNativeAd = btnLoadNativeAd;
    this.nativeView1 = nativeView1;
    this.nativeView2 = nativeView2;
    this.nativeView3 = nativeView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since the root is added to it before any
   * lookup.
   */
  @NonNull
  public static TestAdMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.activity_test_ad_multiple_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Any missing view ends the block early; for example, if nativeView2 is absent, nativeView3 is
    // never searched and the message names nativeView2.
    missingId: {
      id = R.id.btnLoadNativeAd;
      Button btnLoadNativeAd = (Button) AdUtils.findChildViewById(id, rootView);
      if (btnLoadNativeAd == null) {
        break missingId;
      }

      id = R.id.nativeView1;
      NativeWrapperAdView nativeView1 = (NativeWrapperAdView) AdUtils.findChildViewById(id, rootView);
      if (nativeView1 == null) {
        break missingId;
      }

      id = R.id.nativeView2;
      NativeWrapperAdView nativeView2 = (NativeWrapperAdView) AdUtils.findChildViewById(id, rootView);
      if (nativeView2 == null) {
        break missingId;
      }

      id = R.id.nativeView3;
      NativeWrapperAdView nativeView3 = (NativeWrapperAdView) AdUtils.findChildViewById(id, rootView);
      if (nativeView3 == null) {
        break missingId;
      }

      // Reached only when the button and all three ad views were found; the root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new TestAdMultipleBinding((LinearLayout) rootView, btnLoadNativeAd, nativeView1,
          nativeView2, nativeView3);
    }
    // Turns the id held at the break into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
