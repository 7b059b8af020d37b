/*
 * Binds the activity_download_manager layout, whose root is a FragmentContainerView and the only
 * view held. Both inflate factories end in the three-argument form, which inflates, attaches to
 * the parent if asked, then wraps the root; getRoot returns that same container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.download.R;

/** ViewBinding for {@code activity_download_manager.xml}. */
public final class DownloadManagerActivityBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public DownloadManagerActivityBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params while attaching
    // stays under the flag below; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new DownloadManagerActivityBinding((FragmentContainerView) root);
  }
}
