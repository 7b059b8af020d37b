/*
 * Binds the video popup layout, a BLFrameLayout root holding one recycler view. inflate builds the
 * tree and passes it to bind, which resolves the recycler_view id and either returns the binding
 * or throws a NullPointerException naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLFrameLayout;
import com.transsion.syvanix.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class VideoPopBinding implements ViewBinding {

  @NonNull
  public final BLFrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public VideoPopBinding(@NonNull BLFrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_tv_layout_video_pop, parent, false);
    // The inflater is told not to attach, so attaching here by hand needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
      return VideoPopBinding.bind(root);
  }

  @NonNull
  public static VideoPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a BLFrameLayout; any other root throws
      // ClassCastException.
      return new VideoPopBinding((BLFrameLayout) rootView, recyclerView);
    }
    // With a single lookup, the message can only name recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
