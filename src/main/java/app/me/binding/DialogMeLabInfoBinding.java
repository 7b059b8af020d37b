/*
 * Gives typed access to the cancel button, copy button and tips text of the dialog_me_lab_info
 * layout, whose root must be a ConstraintLayout. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands the root to bind. bind resolves each id
 * under that root and either builds the holder or throws with the name of the id it could not
 * find.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class DialogMeLabInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnCopy;

  @NonNull
  public final AppCompatTextView tvTips;

  public DialogMeLabInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnCopy,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeLabInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeLabInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, so the returned view is this
    // layout's root and bind can cast it. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_me_lab_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeLabInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null. Because the labeled break skips
    // the return, the exception names that first gap. For example, if btn_copy and tv_tips are
    // both absent, the message reports btn_copy.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatTextView btnCopy = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type fails
      // here with ClassCastException instead of the missing-view exception.
      return new DialogMeLabInfoBinding((ConstraintLayout) rootView, btnCancel, btnCopy, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
