/*
 * Inflates one ad layout and turns its child views into public final fields, so callers reach each
 * view without doing their own lookups. Both inflate overloads end in the three-argument one. It
 * inflates the layout, optionally attaches it, then looks up each required id in a fixed order
 * inside a labeled block. The first lookup that returns null breaks out of the block while id
 * still holds that view's id. The code after the block turns that id into a resource name for a
 * NullPointerException, so the constructor runs only when every lookup has succeeded.
 */
package app.ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.ad.R;
import com.transsion.ad.view.AdTagView;
import com.transsion.ad.view.MemberTagView;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

public final class BiddingBuyOutVideoBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view that getRoot returns; it is the same object that
   * container2 holds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdEndLayout;

  @NonNull
  public final ConstraintLayout clAdInfo;

  /**
   * Refers to the root view under a second name; it comes from casting the root, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flVolumeContainer;

  @NonNull
  public final AppCompatImageView ivAdClose;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final ShapeableImageView tvAdAvatar;

  @NonNull
  public final AppCompatTextView tvAdBtn;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  @NonNull
  public final ShapeableImageView tvAvatar;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvCd;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat viewCd;

  @NonNull
  public final MemberTagView viewMember;

  /**
   * Stores the views as given, with no null checks; the three-argument inflate only calls it after
   * every lookup has returned a view.
   */
  public BiddingBuyOutVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdEndLayout, @NonNull ConstraintLayout clAdInfo,
      @NonNull ConstraintLayout container2, @NonNull FrameLayout container,
      @NonNull FrameLayout flVolumeContainer, @NonNull AppCompatImageView ivAdClose,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llMember,
      @NonNull ShapeableImageView tvAdAvatar, @NonNull AppCompatTextView tvAdBtn,
      @NonNull AppCompatTextView tvAdDesc, @NonNull AppCompatTextView tvAdTitle,
      @NonNull ShapeableImageView tvAvatar, @NonNull AppCompatTextView tvBtn,
      @NonNull AppCompatTextView tvCd, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull LinearLayoutCompat viewCd,
      @NonNull MemberTagView viewMember) {
    this.rootView = rootView;
    this.clAdEndLayout = clAdEndLayout;
    this.clAdInfo = clAdInfo;
    this.container2 = container2;
    this.container = container;
    this.flVolumeContainer = flVolumeContainer;
    this.ivAdClose = ivAdClose;
    this.ivClose = ivClose;
    this.llMember = llMember;
    this.tvAdAvatar = tvAdAvatar;
    this.tvAdBtn = tvAdBtn;
    this.tvAdDesc = tvAdDesc;
    this.tvAdTitle = tvAdTitle;
    this.tvAvatar = tvAvatar;
    this.tvBtn = tvBtn;
    this.tvCd = tvCd;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewCd = viewCd;
    this.viewMember = viewMember;
  }

  /**
   * Meets the ViewBinding contract by returning the root that inflate created, so a caller can
   * place the whole layout with one view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent; it
   * then runs the same lookups as the overload below.
   */
  @NonNull
  public static BiddingBuyOutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root or
   * a found view is not the type it is cast to.
   */
  @NonNull
  public static BiddingBuyOutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for that parent, but with attach set to
    // false, so attaching is left to the check below.
    View rootView = inflater.inflate(R.layout.activity_bidding_buy_out_video_unspecified_layout, parent, false);
    // Attaching happens before any lookup, so a root already added to parent stays there even if a
    // required view then turns out to be missing and an exception follows.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the id of the lookup in progress; after a break, it names the view that was not found.
    int id;
    // Each break jumps past the return to the exception code after the block, so no lookups are
    // made after the first missing view.
    missingId: {
      // Checked first: if adIcon is not found, the binding fails before clAdEndLayout is even
      // looked up.
      id = R.id.adIcon;
      AdTagView adIcon = (AdTagView) AdUtils.findChildViewById(id, rootView);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.clAdEndLayout;
      ConstraintLayout clAdEndLayout = (ConstraintLayout) AdUtils.findChildViewById(id, rootView);
      if (clAdEndLayout == null) {
        break missingId;
      }

      id = R.id.clAdInfo;
      ConstraintLayout clAdInfo = (ConstraintLayout) AdUtils.findChildViewById(id, rootView);
      if (clAdInfo == null) {
        break missingId;
      }

      // No lookup here, so id keeps its last value and this step cannot break; the root is cast to
      // ConstraintLayout, which throws ClassCastException if the layout root is another type.
      ConstraintLayout container2 = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.flVolumeContainer;
      FrameLayout flVolumeContainer = (FrameLayout) AdUtils.findChildViewById(id, rootView);
      if (flVolumeContainer == null) {
        break missingId;
      }

      id = R.id.ivAdClose;
      AppCompatImageView ivAdClose = (AppCompatImageView) AdUtils.findChildViewById(id, rootView);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) AdUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llMember;
      LinearLayout llMember = (LinearLayout) AdUtils.findChildViewById(id, rootView);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.tvAdAvatar;
      ShapeableImageView tvAdAvatar = (ShapeableImageView) AdUtils.findChildViewById(id, rootView);
      if (tvAdAvatar == null) {
        break missingId;
      }

      id = R.id.tvAdBtn;
      AppCompatTextView tvAdBtn = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvAdBtn == null) {
        break missingId;
      }

      id = R.id.tvAdDesc;
      AppCompatTextView tvAdDesc = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      AppCompatTextView tvAdTitle = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      ShapeableImageView tvAvatar = (ShapeableImageView) AdUtils.findChildViewById(id, rootView);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AppCompatTextView tvBtn = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCd;
      AppCompatTextView tvCd = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvCd == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewCd;
      LinearLayoutCompat viewCd = (LinearLayoutCompat) AdUtils.findChildViewById(id, rootView);
      if (viewCd == null) {
        break missingId;
      }

      id = R.id.viewMember;
      MemberTagView viewMember = (MemberTagView) AdUtils.findChildViewById(id, rootView);
      if (viewMember == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the root is cast again for the rootView
      // field, giving the same object as container2.
      return new BiddingBuyOutVideoBinding((ConstraintLayout) rootView, clAdEndLayout, clAdInfo,
          container2, container, flVolumeContainer, ivAdClose, ivClose, llMember, tvAdAvatar,
          tvAdBtn, tvAdDesc, tvAdTitle, tvAvatar, tvBtn, tvCd, tvDesc, tvTitle, viewCd, viewMember);
    }
    // Converts the id left by the failed step into its full resource name; for example, a missing
    // tvCd yields a name of the form package:id/tvCd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
