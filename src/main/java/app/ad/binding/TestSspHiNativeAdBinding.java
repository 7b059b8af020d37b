/*
 * Binds a native ad test layout with a CardView root holding an action text, description, icon,
 * media view, media container and title. inflate loads the XML, optionally attaches it, and checks
 * the required IDs one at a time in a fixed order. When every lookup succeeds, the root is cast to
 * CardView and the six child views go to the constructor. The first null lookup throws with that
 * ID's resource name.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.cloud.hisavana.sdk.api.view.MediaView;
import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestSspHiNativeAdBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView nativeAdAction;

  @NonNull
  public final TextView nativeAdDes;

  @NonNull
  public final AppCompatImageView nativeAdIcon;

  /**
   * The lookup result is cast to MediaView from the ad SDK's API package, so the XML element must
   * be that class or a subclass.
   */
  @NonNull
  public final MediaView nativeAdMedia;

  @NonNull
  public final FrameLayout nativeAdMediaContainer;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * nativeAdDes and nativeAdTitle share the type TextView, so swapping them positionally compiles
   * without error and binds the wrong views.
   */
  public TestSspHiNativeAdBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView nativeAdAction, @NonNull TextView nativeAdDes,
      @NonNull AppCompatImageView nativeAdIcon, @NonNull MediaView nativeAdMedia,
      @NonNull FrameLayout nativeAdMediaContainer, @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.nativeAdAction = nativeAdAction;
    this.nativeAdDes = nativeAdDes;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdMedia = nativeAdMedia;
    this.nativeAdMediaContainer = nativeAdMediaContainer;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSspHiNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSspHiNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root of this layout must be a CardView for the cast when the binding is built.
    View root = inflater.inflate(R.layout.test_ssp_hi_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.icon_cardview;
      CardView iconCardview = (CardView) AdUtils.findViewByIdDeep(id, root);
      if (iconCardview == null) {
        break missingId;
      }

      id = R.id.native_ad_action;
      AppCompatTextView nativeAdAction = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdAction == null) {
        break missingId;
      }

      id = R.id.native_ad_des;
      TextView nativeAdDes = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdDes == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      AppCompatImageView nativeAdIcon = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdIcon == null) {
        break missingId;
      }

      // A miss here, after action, description and icon were found, leaves id at
      // R.id.native_ad_media, so the message names native_ad_media and the container and title are
      // never looked up.
      id = R.id.native_ad_media;
      MediaView nativeAdMedia = (MediaView) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = R.id.native_ad_media_container;
      FrameLayout nativeAdMediaContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdMediaContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a non-CardView root throws
      // ClassCastException rather than the missing-ID exception.
      return new TestSspHiNativeAdBinding((CardView) root, nativeAdAction, nativeAdDes,
          nativeAdIcon, nativeAdMedia, nativeAdMediaContainer, nativeAdTitle);
    }
    // Resolves the numeric ID to a full name of the form package:id/entry for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
