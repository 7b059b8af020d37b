/*
 * Gives typed access to the views of the dialog_me_lab_lane layout, whose root must be a
 * LinearLayout: a close button, a custom-lane button with its text input, five numbered lane
 * views, a current-lane view and a reset view. The inflate overloads create the tree and delegate
 * to bind. bind finds every required child by id in a fixed order, then passes them all to the
 * constructor in field order. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class DialogMeLabLaneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView btnCustomLane;

  @NonNull
  public final EditText etCustomLane;

  @NonNull
  public final AppCompatTextView tvLane1;

  @NonNull
  public final AppCompatTextView tvLane2;

  @NonNull
  public final AppCompatTextView tvLane3;

  @NonNull
  public final AppCompatTextView tvLane4;

  @NonNull
  public final AppCompatTextView tvLane5;

  @NonNull
  public final AppCompatTextView tvLaneCur;

  @NonNull
  public final AppCompatTextView tvReset;

  /**
   * The parameters map one to one onto the eleven final fields, so the order here must match the
   * argument order in bind. To rebind, call bind again on a new root.
   */
  public DialogMeLabLaneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnClose, @NonNull AppCompatTextView btnCustomLane,
      @NonNull EditText etCustomLane, @NonNull AppCompatTextView tvLane1,
      @NonNull AppCompatTextView tvLane2, @NonNull AppCompatTextView tvLane3,
      @NonNull AppCompatTextView tvLane4, @NonNull AppCompatTextView tvLane5,
      @NonNull AppCompatTextView tvLaneCur, @NonNull AppCompatTextView tvReset) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCustomLane = btnCustomLane;
    this.etCustomLane = etCustomLane;
    this.tvLane1 = tvLane1;
    this.tvLane2 = tvLane2;
    this.tvLane3 = tvLane3;
    this.tvLane4 = tvLane4;
    this.tvLane5 = tvLane5;
    this.tvLaneCur = tvLaneCur;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeLabLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeLabLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts to
    // LinearLayout. A non-null parent still provides layout params. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_me_lab_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeLabLaneBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is overwritten with the id being resolved. A break on null therefore
    // leaves id pointing at the view that was not found, and the throw after the block uses it.
    missingId: {
      id = R.id.btn_close;
      AppCompatTextView btnClose = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_custom_lane;
      AppCompatTextView btnCustomLane = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnCustomLane == null) {
        break missingId;
      }

      id = R.id.et_custom_lane;
      // The cast is to the base EditText class, so any EditText subclass declared in the layout
      // under et_custom_lane passes. A view that is not an EditText throws ClassCastException.
      EditText etCustomLane = (EditText) AdUtils.findViewByIdDeep(id, rootView);
      if (etCustomLane == null) {
        break missingId;
      }

      id = R.id.tv_lane_1;
      AppCompatTextView tvLane1 = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLane1 == null) {
        break missingId;
      }

      id = R.id.tv_lane_2;
      AppCompatTextView tvLane2 = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLane2 == null) {
        break missingId;
      }

      id = R.id.tv_lane_3;
      AppCompatTextView tvLane3 = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLane3 == null) {
        break missingId;
      }

      id = R.id.tv_lane_4;
      AppCompatTextView tvLane4 = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLane4 == null) {
        break missingId;
      }

      id = R.id.tv_lane_5;
      AppCompatTextView tvLane5 = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLane5 == null) {
        break missingId;
      }

      id = R.id.tv_lane_cur;
      AppCompatTextView tvLaneCur = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvLaneCur == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvReset == null) {
        break missingId;
      }

      // This return is reached only when all ten child lookups were non-null, which keeps the
      // @NonNull contract on every field.
      return new DialogMeLabLaneBinding((LinearLayout) rootView, btnClose, btnCustomLane,
          etCustomLane, tvLane1, tvLane2, tvLane3, tvLane4, tvLane5, tvLaneCur, tvReset);
    }
    // getResourceName converts the id into its package:type/entry name. If the id is not known to
    // these resources, that call throws Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
