/*
 * Gives typed access to the cancel and OK buttons, the password field and its TextInputLayout
 * wrapper in the dialog_me_lab_pwd layout, whose root must be a ConstraintLayout. Inflation
 * delegates to bind, which resolves each id in a fixed order and builds the holder. If a lookup
 * returns null, bind throws a NullPointerException naming the first missing id.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class DialogMeLabPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextInputLayout tilPwd;

  public DialogMeLabPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull EditText etPwd, @NonNull TextInputLayout tilPwd) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etPwd = etPwd;
    this.tilPwd = tilPwd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeLabPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeLabPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Because attachToRoot is false, the
    // returned view is the layout root that bind casts, and addView attaches it afterwards if
    // requested.
    View root = inflater.inflate(R.layout.dialog_me_lab_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeLabPwdBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out on null carries the missing view's id to
    // the throw after the block. Any later lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatTextView btnOk = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) AdUtils.findViewByIdDeep(id, rootView);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.til_pwd;
      // til_pwd must be a Material TextInputLayout or a subclass of it. Any other view type under
      // that id fails the cast here, before the null check is reached.
      TextInputLayout tilPwd = (TextInputLayout) AdUtils.findViewByIdDeep(id, rootView);
      if (tilPwd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMeLabPwdBinding((ConstraintLayout) rootView, btnCancel, btnOk, etPwd, tilPwd);
    }
    // The resource name gives a readable package:type/entry id in the message, for example
    // "...:id/et_pwd" when the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
