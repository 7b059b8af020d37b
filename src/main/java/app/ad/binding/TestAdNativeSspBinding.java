/*
 * Gives typed access to a test layout with one load button and three native ad wrapper views in a
 * LinearLayout. inflate builds the layout, attaches it when asked, and resolves the four child IDs
 * in a fixed order, stopping at the first lookup that returns null. The constructor only keeps the
 * references, and getRoot hands back the LinearLayout.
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

public final class TestAdNativeSspBinding implements ViewBinding {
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

  public TestAdNativeSspBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadNativeAd,
      @NonNull NativeWrapperAdView nativeView1, @NonNull NativeWrapperAdView nativeView2,
      @NonNull NativeWrapperAdView nativeView3) {
    this.rootView = rootView;
    this.btnLoadNativeAd = btnLoadNativeAd;
    this.nativeView1 = nativeView1;
    this.nativeView2 = nativeView2;
    this.nativeView3 = nativeView3;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdNativeSspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdNativeSspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The XML root must be a LinearLayout, or the cast that builds the binding throws
    // ClassCastException.
    View root = inflater.inflate(R.layout.activity_test_ad_native_ssp_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before the lookups, so if one of them fails the root stays added to
      // parent when the exception leaves.
      parent.addView(root);
    }
    int id;
    // The checks run button, nativeView1, nativeView2, nativeView3, and the first null ends the
    // block with id still set to it. For example, a missing nativeView2 yields a message naming
    // nativeView2, and nativeView3 is never tried.
    missingId: {
      id = R.id.btnLoadNativeAd;
      Button btnLoadNativeAd = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnLoadNativeAd == null) {
        break missingId;
      }

      id = R.id.nativeView1;
      NativeWrapperAdView nativeView1 = (NativeWrapperAdView) AdUtils.findViewByIdDeep(id, root);
      if (nativeView1 == null) {
        break missingId;
      }

      id = R.id.nativeView2;
      NativeWrapperAdView nativeView2 = (NativeWrapperAdView) AdUtils.findViewByIdDeep(id, root);
      if (nativeView2 == null) {
        break missingId;
      }

      id = R.id.nativeView3;
      NativeWrapperAdView nativeView3 = (NativeWrapperAdView) AdUtils.findViewByIdDeep(id, root);
      if (nativeView3 == null) {
        break missingId;
      }

      return new TestAdNativeSspBinding((LinearLayout) root, btnLoadNativeAd, nativeView1,
          nativeView2, nativeView3);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
