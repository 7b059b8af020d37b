/*
 * Binds the plan detail test layout, a LinearLayout whose only required child is a JsonViewer.
 * inflate loads the XML and adds the root to parent when attachToParent is set. It then returns
 * the binding or throws a NullPointerException carrying the resource name of the missing ID.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.ad.R;
import com.transsion.ad.view.JsonViewer;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdPlanDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Non-null whenever the binding comes from inflate, since a null lookup ends in the exception
   * instead.
   */
  @NonNull
  public final JsonViewer jsonViewer;

  public TestAdPlanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull JsonViewer jsonViewer) {
    this.rootView = rootView;
    this.jsonViewer = jsonViewer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root with parent's LayoutParams
    // while leaving the add to the next step.
    View root = inflater.inflate(R.layout.activity_test_ad_plan_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.jsonViewer;
      JsonViewer jsonViewer = (JsonViewer) AdUtils.findViewByIdDeep(id, root);
      if (jsonViewer == null) {
        break missingId;
      }

      return new TestAdPlanDetailBinding((LinearLayout) root, jsonViewer);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
