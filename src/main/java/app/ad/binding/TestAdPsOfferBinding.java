/*
 * Binds the offer test layout, whose LinearLayoutCompat root holds three buttons, a RecyclerView
 * and an AppCompatTextView. inflate inflates the tree, optionally attaches it, and resolves the
 * five IDs one by one. It returns a binding holding all five or throws with the name of the first
 * one absent. Every field is final and set only by the constructor, so a binding keeps the views
 * of one inflation.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.ad.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class TestAdPsOfferBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so the XML root must be that class or a subclass for the cast in
   * inflate to succeed.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnLogger;

  @NonNull
  public final Button btnRequestDetailLog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvConfig;

  public TestAdPsOfferBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btn,
      @NonNull Button btnLogger, @NonNull Button btnRequestDetailLog,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvConfig) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnLogger = btnLogger;
    this.btnRequestDetailLog = btnRequestDetailLog;
    this.recyclerView = recyclerView;
    this.tvConfig = tvConfig;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestAdPsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestAdPsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_ad_ps_offer_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookup order is btn, btnLogger, btnRequestDetailLog, rv, tvConfig, and only the earliest
    // miss is reported. For example, with both btnLogger and tvConfig missing, the message names
    // btnLogger.
    missingId: {
      id = R.id.btn;
      Button btn = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnLogger;
      Button btnLogger = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnLogger == null) {
        break missingId;
      }

      id = R.id.btnRequestDetailLog;
      Button btnRequestDetailLog = (Button) AdUtils.findViewByIdDeep(id, root);
      if (btnRequestDetailLog == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      AppCompatTextView tvConfig = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
      if (tvConfig == null) {
        break missingId;
      }

      return new TestAdPsOfferBinding((LinearLayoutCompat) root, btn, btnLogger,
          btnRequestDetailLog, recyclerView, tvConfig);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
