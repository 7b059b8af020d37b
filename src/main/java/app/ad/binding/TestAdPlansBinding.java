/*
 * Binds the plans test layout: a LinearLayout holding a button, a RecyclerView and a title
 * TextView. inflate builds the tree, attaches it if asked, and resolves the three IDs in order. It
 * builds the binding only when all three exist. Callers then use the fields directly and place
 * getRoot() wherever the screen is hosted.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdPlansBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * The field is named recyclerView, but the layout ID it is found by is rv, so searches by ID
   * need the short name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public TestAdPlansBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_plans_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // If btn and rv are found but tvTitle is not, id is R.id.tvTitle at the break and the message
    // names it; no ID is checked after the first miss.
    missingId: {
      id = R.id.btn;
      Button btn = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting root to LinearLayout requires the layout's top element to be one, else
      // ClassCastException.
      return new TestAdPlansBinding((LinearLayout) root, btn, recyclerView, tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
