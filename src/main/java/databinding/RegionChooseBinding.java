/*
 * Inflates dialog_region_choose, or binds an existing copy, and keeps its close icon and region
 * list together with the root. bind tries both lookups in order and throws with the missing view's
 * resource name if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.transsion.fm.home.R;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_region_choose.xml: the views its screen looks up. */
public final class RegionChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRegion;

  private RegionChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvRegion) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvRegion = rvRegion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToParent true adds the root by hand and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_region_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static RegionChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id still set to the id just tried; for example, a missing
    // rv_region leaves id at R.id.rv_region for the message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_region;
      RecyclerView rvRegion = rootView.findViewById(id);
      if (rvRegion == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with ClassCastException.
      return new RegionChooseBinding((LinearLayout) rootView, ivClose, rvRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
