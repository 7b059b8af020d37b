/*
 * Wraps the sub_online_fm root. The binding looks up no child views, so bind only casts the root,
 * and the binding exposes that one frame under two names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.transsion.fm.home.R;
import androidx.viewbinding.ViewBinding;

/** View binding of sub_online_fm.xml: the frame the online-FM page's fragment is added to. */
public final class SubOnlineFMBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private SubOnlineFMBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The same object as rootView, so adding views to container adds them to the root.
    this.container = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubOnlineFMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubOnlineFMBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent true adds the view by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_online_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubOnlineFMBinding bind(@NonNull View rootView) {
    return new SubOnlineFMBinding((FrameLayout) rootView);
  }
}
