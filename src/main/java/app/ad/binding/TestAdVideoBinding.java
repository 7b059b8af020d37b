/*
 * Binds the video test layout: a LinearLayout root and the button with ID btnLoadVideoAd. inflate
 * inflates the layout, attaches it on request, and finds the button by ID. It builds the binding,
 * or throws a NullPointerException with the ID's name if the button is absent.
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

public final class TestAdVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoadVideoAd;

  /**
   * Stores references only; calling it directly skips the null checks that inflate performs.
   */
  public TestAdVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadVideoAd) {
    this.rootView = rootView;
    this.btnLoadVideoAd = btnLoadVideoAd;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_video_layout, parent, false);
    // If a later lookup fails, the root remains added to parent, because attaching comes before
    // the checks.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.btnLoadVideoAd;
      Button btnLoadVideoAd = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnLoadVideoAd == null) {
        break missingId;
      }

      return new TestAdVideoBinding((LinearLayout) root, btnLoadVideoAd);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
