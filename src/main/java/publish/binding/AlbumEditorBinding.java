/*
 * Inflates the album editor layout and gathers its submit button, category, content-type and cover
 * rows, title and description inputs with their character-count labels, and the scroll view into
 * one object. The three-argument inflate checks twenty views in a fixed order and stops at the
 * first that is absent, throwing with that view's resource name. The binding is built only when
 * every lookup succeeds. Fifteen of the views found go to the constructor; the rest are looked up
 * only to confirm they exist. The one-argument inflate supplies no parent and no attachment.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

public final class AlbumEditorBinding implements ViewBinding {
  /**
   * This is the inflated layout itself, cast to ConstraintLayout when the binding is built.
   * getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonBrandTextView btnSubmit;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final ConstraintLayout contentTypeLayout;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final EditText describeInput;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final ImageView ivCategoryArrow;

  @NonNull
  public final ImageView ivContentTypeArrow;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ScrollView svEditor;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final TextView tvCoverHint;

  @NonNull
  public final TextView tvDescribeCharCount;

  @NonNull
  public final TextView tvTitleCharCount;

  /**
   * Stores the views as given without checking them. The inflate path is what guarantees each one
   * was found.
   */
  public AlbumEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonBrandTextView btnSubmit, @NonNull ConstraintLayout categoryLayout,
      @NonNull ConstraintLayout contentTypeLayout, @NonNull ConstraintLayout coverLayout,
      @NonNull EditText describeInput, @NonNull EditText titleInput,
      @NonNull ImageView ivCategoryArrow, @NonNull ImageView ivContentTypeArrow,
      @NonNull ShapeableImageView ivCover, @NonNull ScrollView svEditor,
      @NonNull TextView tvCategory, @NonNull TextView tvContentType,
      @NonNull TextView tvCoverHint, @NonNull TextView tvDescribeCharCount,
      @NonNull TextView tvTitleCharCount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.categoryLayout = categoryLayout;
    this.contentTypeLayout = contentTypeLayout;
    this.coverLayout = coverLayout;
    this.describeInput = describeInput;
    this.titleInput = titleInput;
    this.ivCategoryArrow = ivCategoryArrow;
    this.ivContentTypeArrow = ivContentTypeArrow;
    this.ivCover = ivCover;
    this.svEditor = svEditor;
    this.tvCategory = tvCategory;
    this.tvContentType = tvContentType;
    this.tvCoverHint = tvCoverHint;
    this.tvDescribeCharCount = tvDescribeCharCount;
    this.tvTitleCharCount = tvTitleCharCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params. Attaching
    // happens in the next step when requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_album_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Every lookup sets id before searching, so a break leaves id on the view that was missing.
    // For example, if the submit button and terms checkbox are found but clAlbumEditorCategory is
    // not, the exception reports that category id and no later view is searched.
    missingId: {
      ButtonBrandTextView btnSubmit;
      id = R.id.btnAlbumEditorSubmit;
      btnSubmit = (ButtonBrandTextView) AdUtils.findViewByIdDeep(id, root);
      if (btnSubmit == null) {
        break missingId;
      }

      // The terms checkbox is required but not stored in a field. If it is absent, inflation still
      // fails at this point.
      CheckBox cbTerms;
      id = R.id.cbAlbumEditorTerms;
      cbTerms = (CheckBox) AdUtils.findViewByIdDeep(id, root);
      if (cbTerms == null) {
        break missingId;
      }

      ConstraintLayout categoryLayout;
      id = R.id.clAlbumEditorCategory;
      categoryLayout = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
      if (categoryLayout == null) {
        break missingId;
      }

      ConstraintLayout contentTypeLayout;
      id = R.id.clAlbumEditorContentType;
      contentTypeLayout = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
      if (contentTypeLayout == null) {
        break missingId;
      }

      ConstraintLayout coverLayout;
      id = R.id.clAlbumEditorCover;
      coverLayout = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
      if (coverLayout == null) {
        break missingId;
      }

      EditText describeInput;
      id = R.id.etAlbumEditorDescribe;
      describeInput = (EditText) AdUtils.findViewByIdDeep(id, root);
      if (describeInput == null) {
        break missingId;
      }

      EditText titleInput;
      id = R.id.etAlbumEditorTitle;
      titleInput = (EditText) AdUtils.findViewByIdDeep(id, root);
      if (titleInput == null) {
        break missingId;
      }

      ImageView ivCategoryArrow;
      id = R.id.ivAlbumEditorCategoryArrow;
      ivCategoryArrow = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivCategoryArrow == null) {
        break missingId;
      }

      ImageView ivContentTypeArrow;
      id = R.id.ivAlbumEditorContentTypeArrow;
      ivContentTypeArrow = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivContentTypeArrow == null) {
        break missingId;
      }

      ShapeableImageView ivCover;
      id = R.id.ivAlbumEditorCover;
      // The layout must declare this id as a ShapeableImageView or a subclass. Otherwise the cast
      // throws ClassCastException rather than the missing-view error.
      ivCover = (ShapeableImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivCover == null) {
        break missingId;
      }

      // The cover arrow, llAlbumEditorBottom, tlAlbumEditor and tvAlbumEditorTitle, checked below,
      // follow the same rule as the terms checkbox. Each must exist in the layout, but none is
      // passed to the binding.
      ImageView ivCoverArrow;
      id = R.id.ivAlbumEditorCoverArrow;
      ivCoverArrow = (ImageView) AdUtils.findViewByIdDeep(id, root);
      if (ivCoverArrow == null) {
        break missingId;
      }

      LinearLayout llAlbumEditorBottom;
      id = R.id.llAlbumEditorBottom;
      llAlbumEditorBottom = (LinearLayout) AdUtils.findViewByIdDeep(id, root);
      if (llAlbumEditorBottom == null) {
        break missingId;
      }

      // The scroll view is stored and later exposed as svEditor. A view of another class under
      // this id breaks the cast.
      ScrollView svEditor;
      id = R.id.svAlbumEditor;
      svEditor = (ScrollView) AdUtils.findViewByIdDeep(id, root);
      if (svEditor == null) {
        break missingId;
      }

      TitleLayout tlAlbumEditor;
      id = R.id.tlAlbumEditor;
      tlAlbumEditor = (TitleLayout) AdUtils.findViewByIdDeep(id, root);
      if (tlAlbumEditor == null) {
        break missingId;
      }

      TextView tvCategory;
      id = R.id.tvAlbumEditorCategory;
      tvCategory = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvCategory == null) {
        break missingId;
      }

      TextView tvContentType;
      id = R.id.tvAlbumEditorContentType;
      tvContentType = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvContentType == null) {
        break missingId;
      }

      TextView tvCoverHint;
      id = R.id.tvAlbumEditorCoverHint;
      tvCoverHint = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvCoverHint == null) {
        break missingId;
      }

      TextView tvDescribeCharCount;
      // The description counter is checked before tvAlbumEditorTitle and the title counter. An
      // absent counter is reported here even if later views are also missing.
      id = R.id.tvAlbumEditorDescribeCharCount;
      tvDescribeCharCount = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvDescribeCharCount == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tvAlbumEditorTitle;
      tvTitle = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvTitle == null) {
        break missingId;
      }

      TextView tvTitleCharCount;
      id = R.id.tvAlbumEditorTitleCharCount;
      tvTitleCharCount = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvTitleCharCount == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new AlbumEditorBinding((ConstraintLayout) root, btnSubmit, categoryLayout,
          contentTypeLayout, coverLayout, describeInput, titleInput, ivCategoryArrow,
          ivContentTypeArrow, ivCover, svEditor, tvCategory, tvContentType, tvCoverHint,
          tvDescribeCharCount, tvTitleCharCount);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies which layout entry is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
