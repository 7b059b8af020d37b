/*
 * Gives typed access to the close button and three host text views of the dialog_me_lab_host
 * layout, whose root must be a LinearLayout. Both inflate overloads build the view tree and pass
 * its root to bind, which looks each required child up by id and builds the holder. A caller that
 * already has an inflated root can call bind directly. All fields are final and set once, so one
 * instance describes exactly one inflated tree.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class DialogMeLabHostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView tvHostCur;

  @NonNull
  public final AppCompatTextView tvHostDev;

  @NonNull
  public final AppCompatTextView tvHostOnline;

  public DialogMeLabHostBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnClose, @NonNull AppCompatTextView tvHostCur,
      @NonNull AppCompatTextView tvHostDev, @NonNull AppCompatTextView tvHostOnline) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvHostCur = tvHostCur;
    this.tvHostDev = tvHostDev;
    this.tvHostOnline = tvHostOnline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeLabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeLabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets a non-null parent supply layout params while
    // the call still returns the layout's own root, not the parent. Attaching is left to addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_me_lab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeLabHostBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and breaks out of this block on null. The id
    // therefore names the first missing view in lookup order, and the return at the end runs only
    // when all four lookups succeed.
    missingId: {
      id = R.id.btn_close;
      AppCompatTextView btnClose = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_host_cur;
      AppCompatTextView tvHostCur = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvHostCur == null) {
        break missingId;
      }

      id = R.id.tv_host_dev;
      AppCompatTextView tvHostDev = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvHostDev == null) {
        break missingId;
      }

      id = R.id.tv_host_online;
      AppCompatTextView tvHostOnline = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (tvHostOnline == null) {
        break missingId;
      }

      return new DialogMeLabHostBinding((LinearLayout) rootView, btnClose, tvHostCur, tvHostDev,
          tvHostOnline);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like "...:id/tv_host_dev" instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
