/*
 * Wraps the appointment layout: a ConstraintLayout root holding a recycler view and a title text
 * view. Both inflate methods build the view tree and pass its root to bind. bind looks up each
 * required child by id, then either returns a binding with every reference filled or throws naming
 * the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.syvanix.R;
import com.transsion.syvanix.base.widget.TnTextView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class AppointmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TnTextView title;

  public AppointmentBinding(@NonNull ConstraintLayout rootView,
                             @NonNull RecyclerView recyclerView, @NonNull TnTextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root stays the layout's own root view; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.short_tv_op_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return AppointmentBinding.bind(root);
  }

  @NonNull
  public static AppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path with id still holding the id last
    // tried; if recyclerView is found but title is not, the message names
    // sub_operation_appointment_title.
    missingId: {
      id = R.id.sub_operation_appointment_recycle;
      RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_operation_appointment_title;
      TnTextView title = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new AppointmentBinding((ConstraintLayout) rootView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
