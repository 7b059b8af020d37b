/*
 * Binds the config test layout: a FrameLayout root holding one AppCompatTextView with ID tvConfig.
 * inflate creates the views and optionally attaches them. It then returns the binding or throws,
 * naming the missing ID.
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

public final class TestAdOtherConfigBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The lookup result is cast to AppCompatTextView, so the view in the XML must be of that type or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView tvConfig;

  public TestAdOtherConfigBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvConfig) {
    this.rootView = rootView;
    this.tvConfig = tvConfig;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdOtherConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdOtherConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_other_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.tvConfig;
      AppCompatTextView tvConfig = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (tvConfig == null) {
        break missingId;
      }

      return new TestAdOtherConfigBinding((FrameLayout) root, tvConfig);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
