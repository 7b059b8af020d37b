/*
 * Holds a DownloadView root together with its icon and text child views, and getRoot returns that
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.base.widgets.DownloadView;

import androidx.viewbinding.ViewBinding;

public final class DownloadViewBinding implements ViewBinding {
  @NonNull
  public final DownloadView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView textView;

  /**
   * Only stores the views it is given; it performs no lookup and no null check.
   */
  public DownloadViewBinding(@NonNull DownloadView rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.icon = icon;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
