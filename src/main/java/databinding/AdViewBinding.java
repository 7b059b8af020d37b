/*
 * Binds the sound-download dialog that carries an ad to typed fields. inflate builds
 * dialog_sound_downloading_with_ad and passes the root to bind, which finds each required view by
 * id and throws if any is absent. The root must be a FrameLayout and ad_view must be a
 * NativeWrapperAdView, or the casts fail. audioPlayerView and albumDetailView are typed as plain
 * View, so any view class may stand at those ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.transsion.ad.view.native_ad.NativeWrapperAdView;
import com.transsion.fm.ad.R;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_sound_downloading_with_ad.xml: the views its screen looks up. */
public final class AdViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View audioPlayerView;

  @NonNull
  public final View albumDetailView;

  @NonNull
  public final NativeWrapperAdView adView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private AdViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView, @NonNull ProgressBar loadingView, @NonNull TextView messageText, @NonNull View audioPlayerView, @NonNull View albumDetailView, @NonNull NativeWrapperAdView adView, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.loadingView = loadingView;
    this.messageText = messageText;
    this.audioPlayerView = audioPlayerView;
    this.albumDetailView = albumDetailView;
    this.adView = adView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root itself and the root's XML layout
    // params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent build the root's layout params. The view is
    // added by hand so that the binding always wraps the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_sound_downloading_with_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static AdViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the block can report which id failed.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.audio_player_view;
      View audioPlayerView = rootView.findViewById(id);
      if (audioPlayerView == null) {
        break missingId;
      }

      id = R.id.album_detail_view;
      View albumDetailView = rootView.findViewById(id);
      if (albumDetailView == null) {
        break missingId;
      }

      id = R.id.ad_view;
      // The result is cast to the declared type on assignment. A view of another class at ad_view
      // throws ClassCastException here, not the missing-view error.
      NativeWrapperAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      return new AdViewBinding((FrameLayout) rootView, iconView, loadingView, messageText, audioPlayerView, albumDetailView, adView, cancelButton, confirmButton);
    }
    // Reached only through a break. The message carries the resource name of the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
