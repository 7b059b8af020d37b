/*
 * Holds typed references to the views of the native-ad test layout, so callers reach the load
 * button and the native ad wrapper without repeated lookups. The static inflate methods build the
 * view tree and optionally attach it to a parent. They then look up each required view by ID and
 * either construct the binding or throw with the first ID not found. The constructor only stores
 * what inflate found.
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

public final class TestAdNativeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoadNativeAd;

  @NonNull
  public final NativeWrapperAdView nativeView;

  public TestAdNativeBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadNativeAd,
      @NonNull NativeWrapperAdView nativeView) {
    this.rootView = rootView;
    this.btnLoadNativeAd = btnLoadNativeAd;
    this.nativeView = nativeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves the add to the step below; a non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_test_ad_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id always holds the ID being checked, so a break leaves it on the missing one: if the button
    // is found but nativeView is not, the message names the nativeView entry.
    missingId: {
      id = R.id.btnLoadNativeAd;
      Button btnLoadNativeAd = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnLoadNativeAd == null) {
        break missingId;
      }

      id = R.id.nativeView;
      NativeWrapperAdView nativeView = (NativeWrapperAdView) AdUtils.findViewByIdDeep(id, root);
      if (nativeView == null) {
        break missingId;
      }

      return new TestAdNativeBinding((LinearLayout) root, btnLoadNativeAd, nativeView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
