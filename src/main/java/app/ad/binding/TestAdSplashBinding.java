/*
 * Binds the splash test layout, a LinearLayout whose one required child is the button with ID
 * btnLoadSplashAd. inflate creates the layout and optionally attaches it. It then returns the
 * binding or throws, naming btnLoadSplashAd if that ID is not found.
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

public final class TestAdSplashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The constructor stores this without checking, so only the inflate path ensures it is non-null.
   */
  @NonNull
  public final Button btnLoadSplashAd;

  public TestAdSplashBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadSplashAd) {
    this.rootView = rootView;
    this.btnLoadSplashAd = btnLoadSplashAd;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // With a single required view, id can only be R.id.btnLoadSplashAd when the exception message
    // is built.
    missingId: {
      id = R.id.btnLoadSplashAd;
      Button btnLoadSplashAd = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnLoadSplashAd == null) {
        break missingId;
      }

      return new TestAdSplashBinding((LinearLayout) root, btnLoadSplashAd);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
