/*
 * Inflates the activity_ugc_create_voice layout and pairs its ConstraintLayout root with a single
 * FrameLayout container. inflate either returns the binding or throws NullPointerException
 * carrying the container's resource name when that id is not found. The one-argument form passes
 * no parent and no attachment.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

public final class UgcCreateVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  public UgcCreateVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UgcCreateVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgcCreateVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent contributes only layout params. The explicit addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ugc_create_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      FrameLayout container;
      id = R.id.container;
      // This is the only required view, so on any failure id is always R.id.container.
      container = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root type throws
      // ClassCastException.
      return new UgcCreateVoiceBinding((ConstraintLayout) root, container);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
