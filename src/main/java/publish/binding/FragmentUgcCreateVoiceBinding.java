/*
 * Inflates the layout of a voice-creation screen and exposes its ConstraintLayout root, a
 * ComposeView and a TitleLayout toolbar. The full inflate checks the ComposeView first, then the
 * toolbar. It throws naming whichever is first absent, and otherwise returns a binding holding
 * both. The short inflate forwards with a null parent and no attachment.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

public final class FragmentUgcCreateVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TitleLayout toolbar;

  public FragmentUgcCreateVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TitleLayout toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUgcCreateVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUgcCreateVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is false. Adding to it is done
    // separately below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ugc_create_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id tracks the lookup in progress. If compose_ugc_create_voice is missing, the break reports
    // that id, and the toolbar is never searched.
    missingId: {
      ComposeView composeView;
      id = R.id.compose_ugc_create_voice;
      // The view under this id must be a ComposeView, or the cast throws before the null check
      // runs.
      composeView = (ComposeView) AdUtils.findViewByIdDeep(id, root);
      if (composeView == null) {
        break missingId;
      }

      TitleLayout toolbar;
      id = R.id.ugc_create_voice_toolbar;
      toolbar = (TitleLayout) AdUtils.findViewByIdDeep(id, root);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentUgcCreateVoiceBinding((ConstraintLayout) root, composeView, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
