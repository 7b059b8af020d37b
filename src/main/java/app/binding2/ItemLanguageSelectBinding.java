/*
 * Binds the short_tv_item_language_select layout, whose root FrameLayout doubles as container,
 * plus the two text views tvName and tvNameSelected. inflate creates the tree and passes it to
 * bind. bind requires both ids and reports the first missing one by resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.syvanix.R;
import com.transsion.syvanix_pugc.base.widget.SyvaNixGradientTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLanguageSelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final SyvaNixGradientTextView tvNameSelected;

  public ItemLanguageSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatTextView tvName, @NonNull SyvaNixGradientTextView tvNameSelected) {
    this.rootView = rootView;
    this.container = container;
    this.tvName = tvName;
    this.tvNameSelected = tvNameSelected;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_tv_item_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The root is cast first, inside the block, so a root that is not a FrameLayout throws
      // ClassCastException before any child lookup and never reaches the missing-id path.
      FrameLayout container = (FrameLayout) rootView;

      // If tvName is absent the block is left with id still R.id.tvName, and the message names
      // tvName without tvNameSelected ever being checked.
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameSelected;
      // The result is assigned to the declared custom type, so a plain TextView under
      // tvNameSelected fails with ClassCastException instead of a missing-id error.
      SyvaNixGradientTextView tvNameSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSelected == null) {
        break missingId;
      }

      return new ItemLanguageSelectBinding((FrameLayout) rootView, container, tvName,
          tvNameSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
