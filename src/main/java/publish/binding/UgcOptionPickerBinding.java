/*
 * Binds the option-picker dialog layout, a ConstraintLayout holding a close button, a RecyclerView
 * of options and a title, into one object. Lookup lives in a separate bind method. inflate creates
 * the view, optionally attaches it, and hands it to bind, and bind can also be called directly on
 * a view that was already inflated. bind checks the close button, list and title in that order and
 * throws NullPointerException naming the first absent id.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

public final class UgcOptionPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvTitle;

  public UgcOptionPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UgcOptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgcOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only affects layout params. Any attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ugc_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws after the root may already
    // have been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the three ids and whose own type is ConstraintLayout.
   * A missing id throws NullPointerException; a wrong root type throws ClassCastException.
   */
  @NonNull
  public static UgcOptionPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so it names the view that broke the chain. If
    // btnUGCOptionPickerClose is found but rvUGCOptionPicker is not, the message reports the
    // RecyclerView id and the title is never looked up.
    missingId: {
      ImageView btnClose;
      id = R.id.btnUGCOptionPickerClose;
      btnClose = (ImageView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      RecyclerView rvOptions;
      id = R.id.rvUGCOptionPicker;
      rvOptions = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
      if (rvOptions == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tvOptionPickerTitle;
      tvTitle = (TextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new UgcOptionPickerBinding((ConstraintLayout) rootView, btnClose, rvOptions, tvTitle);
    }
    // The resource name is resolved through the passed view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
