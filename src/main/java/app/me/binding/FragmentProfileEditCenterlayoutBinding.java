/*
 * Gives typed access to the views of the fragment_profile_edit_centerlayout layout, whose root
 * must be a ConstraintLayout: back and save actions, a divider line, the head image, and the
 * nickname and profile text inputs with the profile character-count text. The three-argument
 * inflate builds the tree and resolves every required id in a fixed order. It then builds the
 * holder, or throws a NullPointerException naming the first id that returned null. There is no
 * separate bind method.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class FragmentProfileEditCenterlayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final View line;

  @NonNull
  public final ShapeableImageView userHead;

  @NonNull
  public final EditText userNicknameEdit;

  @NonNull
  public final EditText userProfileEdit;

  @NonNull
  public final TextView userProfileEditCharCount;

  public FragmentProfileEditCenterlayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnSave, @NonNull View line,
      @NonNull ShapeableImageView userHead, @NonNull EditText userNicknameEdit,
      @NonNull EditText userProfileEdit, @NonNull TextView userProfileEditCharCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.line = line;
    this.userHead = userHead;
    this.userNicknameEdit = userNicknameEdit;
    this.userProfileEdit = userProfileEdit;
    this.userProfileEditCharCount = userProfileEditCharCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditCenterlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditCenterlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root, which the lookups search and the
    // final cast relies on. A non-null parent still supplies layout params, and addView attaches
    // afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_profile_edit_centerlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is set before each lookup and left unchanged when a lookup returns null. The labeled
    // break then skips every later lookup and the return, so the exception names the first gap in
    // this order.
    missingId: {
      id = R.id.btn_back;
      // btn_back must be an AppCompatImageView, while btn_save below only needs to be some
      // TextView. A mismatched view type throws ClassCastException here, before the null check.
      AppCompatImageView btnBack = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.line;
      // This lookup has no cast, so any view type under the line id is accepted. Only its presence
      // is checked.
      View line = AdUtils.findViewByIdDeep(id, root);
      if (line == null) {
        break missingId;
      }

      id = R.id.load_view;
      ProgressBar loadView = (ProgressBar) AdUtils.findViewByIdDeep(id, root);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.user_head;
      // The head image must be a Material ShapeableImageView or a subclass. A plain ImageView
      // under user_head fails this cast.
      ShapeableImageView userHead = (ShapeableImageView) AdUtils.findViewByIdDeep(id, root);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_nickname_edit;
      EditText userNicknameEdit = (EditText) AdUtils.findViewByIdDeep(id, root);
      if (userNicknameEdit == null) {
        break missingId;
      }

      id = R.id.user_nickname_edit_linear;
      LinearLayout userNicknameEditLinear = (LinearLayout) AdUtils.findViewByIdDeep(id, root);
      if (userNicknameEditLinear == null) {
        break missingId;
      }

      id = R.id.user_profile_edit;
      EditText userProfileEdit = (EditText) AdUtils.findViewByIdDeep(id, root);
      if (userProfileEdit == null) {
        break missingId;
      }

      id = R.id.user_profile_edit_char_count;
      TextView userProfileEditCharCount = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (userProfileEditCharCount == null) {
        break missingId;
      }

      return new FragmentProfileEditCenterlayoutBinding((ConstraintLayout) root, btnBack, btnSave, line, userHead, userNicknameEdit, userProfileEdit, userProfileEditCharCount);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message, for
    // example "...:id/user_profile_edit" when the profile input is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
