/*
 * Ties the record-list screen's layout to typed fields. inflate builds the view tree from
 * activity_record_list_layout and passes its root to bind. bind looks up each required view by id
 * and fails at once if one is absent. The root is cast to RelativeLayout, so the layout's top
 * element must be one. The fields are set once in the private constructor and never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.transsion.fm.radio.R;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_record_list_layout.xml: the views its screen looks up. */
public final class ActivityRecordListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final LinearLayout llDeleteLayout;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDelete;

  private ActivityRecordListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvRecordList, @NonNull CheckBox cbSelectAll, @NonNull LinearLayout llDeleteLayout, @NonNull ImageView ivSelect, @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull TextView tvTitle, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.rvRecordList = rvRecordList;
    this.cbSelectAll = cbSelectAll;
    this.llDeleteLayout = llDeleteLayout;
    this.ivSelect = ivSelect;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.tvTitle = tvTitle;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no container to apply to
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below, while parent still supplies
    // the root's layout params. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_record_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityRecordListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The block is left either by returning a full binding or by a break at the first absent view.
    // Checks run in field order, so only the first missing id is reported.
    missingId: {
      id = R.id.rv_record_list;
      RecyclerView rvRecordList = rootView.findViewById(id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_delete_layout;
      LinearLayout llDeleteLayout = rootView.findViewById(id);
      if (llDeleteLayout == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityRecordListBinding((RelativeLayout) rootView, rvRecordList, cbSelectAll, llDeleteLayout, ivSelect, ivBack, ivDelete, tvTitle, tvDelete);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // tv_delete is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
