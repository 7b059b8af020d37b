/*
 * Inflates the record list screen and exposes its RelativeLayout root, top-bar controls, a
 * RecyclerView of records and a delete row with its select-all checkbox and delete button. The
 * three-argument inflate looks up nine ids in order and builds the binding only if all are
 * present. Otherwise it throws NullPointerException naming the first absent id. Eight of those
 * views are stored in fields. The one-argument inflate calls through with a null parent and no
 * attachment.
 */
package radio.binding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.radio.R;

import ads.util.AdUtils;

public final class RecordListBinding implements ViewBinding {
  /**
   * The inflated layout itself. It must be a RelativeLayout for the cast in inflate to succeed.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as TextView, so the layout may declare btn_delete as a TextView or any subclass of it.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llDeleteLayout;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views without checking them. inflate is the path that ensures each one was found.
   */
  public RecordListBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDelete,
      @NonNull CheckBox cbSelectAll, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelect, @NonNull LinearLayout llDeleteLayout,
      @NonNull RecyclerView rvRecordList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.llDeleteLayout = llDeleteLayout;
    this.rvRecordList = rvRecordList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params. Attaching
    // is left to addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_record_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id always holds the id being searched when a break happens. If btn_delete and cb_select_all
    // are found but iv_back is not, the exception names iv_back and the later views are skipped.
    missingId: {
      TextView btnDelete;
      id = R.id.btn_delete;
      btnDelete = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (btnDelete == null) {
        break missingId;
      }

      CheckBox cbSelectAll;
      id = R.id.cb_select_all;
      cbSelectAll = (CheckBox) AdUtils.findViewByIdDeep(id, root);
      if (cbSelectAll == null) {
        break missingId;
      }

      ImageView ivBack;
      id = R.id.iv_back;
      ivBack = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivBack == null) {
        break missingId;
      }

      ImageView ivDelete;
      id = R.id.iv_delete;
      ivDelete = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivDelete == null) {
        break missingId;
      }

      ImageView ivSelect;
      id = R.id.iv_select;
      ivSelect = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivSelect == null) {
        break missingId;
      }

      LinearLayout llDeleteLayout;
      id = R.id.ll_delete_layout;
      llDeleteLayout = (LinearLayout) AdUtils.findViewByIdDeep(id, root);
      if (llDeleteLayout == null) {
        break missingId;
      }

      RecyclerView rvRecordList;
      id = R.id.rv_record_list;
      // The record list must be a RecyclerView or a subclass under rv_record_list, or the cast
      // throws.
      rvRecordList = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (rvRecordList == null) {
        break missingId;
      }

      // top_bar_layout is required for inflation to succeed but is not stored. Its absence throws
      // here even though the binding never exposes it.
      ConstraintLayout topBarLayout;
      id = R.id.top_bar_layout;
      topBarLayout = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
      if (topBarLayout == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tv_title;
      tvTitle = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast depends on the layout's top
      // element being a RelativeLayout.
      return new RecordListBinding((RelativeLayout) root, btnDelete, cbSelectAll, ivBack,
          ivDelete, ivSelect, llDeleteLayout, rvRecordList, tvTitle);
    }
    // Converts the failing id to its full resource name so the message points at the exact layout
    // entry.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
