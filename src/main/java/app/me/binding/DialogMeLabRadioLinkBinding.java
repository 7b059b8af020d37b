/*
 * Gives typed access to the close and play buttons and the link input of the
 * dialog_me_lab_radio_link layout, whose root must be a LinearLayout. The inflate overloads create
 * the tree and pass its root to bind. bind looks up the three children in a fixed order and either
 * builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class DialogMeLabRadioLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView btnPlay;

  @NonNull
  public final AppCompatEditText etRadioLink;

  public DialogMeLabRadioLinkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnClose, @NonNull AppCompatTextView btnPlay,
      @NonNull AppCompatEditText etRadioLink) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlay = btnPlay;
    this.etRadioLink = etRadioLink;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeLabRadioLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeLabRadioLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than the parent, which
    // bind needs for its cast. Any parent passed in still contributes layout params, and
    // attachToParent true adds the view explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_me_lab_radio_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeLabRadioLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break on null leaves the missing id in place for
    // the exception after the block.
    missingId: {
      id = R.id.btn_close;
      AppCompatTextView btnClose = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatTextView btnPlay = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.et_radio_link;
      // The cast requires an AppCompatEditText instance under et_radio_link. A view of any other
      // type throws ClassCastException here.
      AppCompatEditText etRadioLink = (AppCompatEditText) AdUtils.findViewByIdDeep(id, rootView);
      if (etRadioLink == null) {
        break missingId;
      }

      // This point is reached only after all three lookups returned non-null views. The root is
      // cast to LinearLayout, so a different root type fails here.
      return new DialogMeLabRadioLinkBinding((LinearLayout) rootView, btnClose, btnPlay,
          etRadioLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
