/*
 * Binds the list test layout, whose FrameLayout root holds a RecyclerView. inflate creates the
 * tree, adds it to the parent if asked, and checks that the view with ID rv exists. If rv is
 * absent it throws with that ID's resource name.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdNativeListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public TestAdNativeListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdNativeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout_* attributes are not turned into LayoutParams, so
    // use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdNativeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_native_list_layout, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (recyclerView == null) {
        break missingId;
      }

      return new TestAdNativeListBinding((FrameLayout) root, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
