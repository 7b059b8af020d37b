/*
 * Inflates the UGC profile layout and collects its avatar, nickname, bio and two counter labels,
 * title bar, tab indicator with its container, dividers, spacer and ViewPager2 into one object.
 * The three-argument inflate searches thirteen ids in a fixed order and throws with the resource
 * name of the first one not found. Twelve of those views reach the constructor, alongside the
 * ConstraintLayout root. The one-argument inflate forwards with no parent and no attachment.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class UgcProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarView;

  /**
   * Held as a plain View, so the layout may use any view class for this id. The same holds for
   * navigationSpacer and tabDivider.
   */
  @NonNull
  public final View gapline;

  /**
   * The tab indicator sits inside magicIndicatorContainer. Both are required and are checked one
   * after the other.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FrameLayout magicIndicatorContainer;

  @NonNull
  public final View navigationSpacer;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TitleLayout titleLayout;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTuned;

  @NonNull
  public final TextView tvUpload;

  /**
   * Pages hosted by the profile. It is checked last, so it is reported only when every earlier id
   * was found.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores each view as given. Non-null is ensured only on the inflate path, which checks every
   * view first.
   */
  public UgcProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarView, @NonNull View gapline,
      @NonNull MagicIndicator magicIndicator, @NonNull FrameLayout magicIndicatorContainer,
      @NonNull View navigationSpacer, @NonNull View tabDivider, @NonNull TitleLayout titleLayout,
      @NonNull TextView tvBio, @NonNull TextView tvNickname, @NonNull TextView tvTuned,
      @NonNull TextView tvUpload, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.gapline = gapline;
    this.magicIndicator = magicIndicator;
    this.magicIndicatorContainer = magicIndicatorContainer;
    this.navigationSpacer = navigationSpacer;
    this.tabDivider = tabDivider;
    this.titleLayout = titleLayout;
    this.tvBio = tvBio;
    this.tvNickname = tvNickname;
    this.tvTuned = tvTuned;
    this.tvUpload = tvUpload;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UgcProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgcProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent shapes only the layout params. The addView step that
    // follows does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ugc_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup updates id first, so a break reports the missing one. For example, with
    // avatarView and gapline present but magicIndicator absent, the exception names magicIndicator
    // and nothing after it is searched.
    missingId: {
      ShapeableImageView avatarView;
      id = R.id.avatarView;
      avatarView = (ShapeableImageView) AdUtils.findViewByIdDeep(id, root);
      if (avatarView == null) {
        break missingId;
      }

      View gapline;
      id = R.id.gapline;
      // No cast on this lookup, so any view found under the id passes.
      gapline = AdUtils.findViewByIdDeep(id, root);
      if (gapline == null) {
        break missingId;
      }

      MagicIndicator magicIndicator;
      id = R.id.magicIndicator;
      magicIndicator = (MagicIndicator) AdUtils.findViewByIdDeep(id, root);
      if (magicIndicator == null) {
        break missingId;
      }

      FrameLayout magicIndicatorContainer;
      id = R.id.magicIndicatorContainer;
      magicIndicatorContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, root);
      if (magicIndicatorContainer == null) {
        break missingId;
      }

      View navigationSpacer;
      id = R.id.navigationSpacer;
      navigationSpacer = AdUtils.findViewByIdDeep(id, root);
      if (navigationSpacer == null) {
        break missingId;
      }

      // profileInfoContainer must exist, or inflation fails here, but it is not passed to the
      // binding.
      LinearLayout profileInfoContainer;
      id = R.id.profileInfoContainer;
      profileInfoContainer = (LinearLayout) AdUtils.findViewByIdDeep(id, root);
      if (profileInfoContainer == null) {
        break missingId;
      }

      View tabDivider;
      id = R.id.tabDivider;
      tabDivider = AdUtils.findViewByIdDeep(id, root);
      if (tabDivider == null) {
        break missingId;
      }

      TitleLayout titleLayout;
      id = R.id.titleLayout;
      titleLayout = (TitleLayout) AdUtils.findViewByIdDeep(id, root);
      if (titleLayout == null) {
        break missingId;
      }

      TextView tvBio;
      id = R.id.tvBio;
      tvBio = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvBio == null) {
        break missingId;
      }

      TextView tvNickname;
      id = R.id.tvNickname;
      tvNickname = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvNickname == null) {
        break missingId;
      }

      TextView tvTuned;
      // The ids are tv_tuned and tv_upload, while the fields are tvTuned and tvUpload. Searching
      // the layout for the field names will not find them.
      id = R.id.tv_tuned;
      tvTuned = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvTuned == null) {
        break missingId;
      }

      TextView tvUpload;
      id = R.id.tv_upload;
      tvUpload = (TextView) AdUtils.findViewByIdDeep(id, root);
      if (tvUpload == null) {
        break missingId;
      }

      ViewPager2 viewPager;
      id = R.id.viewPager;
      // The cast requires the layout to declare this id as a ViewPager2. Another class throws
      // ClassCastException.
      viewPager = (ViewPager2) AdUtils.findViewByIdDeep(id, root);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups return non-null. The root cast needs a
      // ConstraintLayout at the top of the layout.
      return new UgcProfileBinding((ConstraintLayout) root, avatarView, gapline, magicIndicator,
          magicIndicatorContainer, navigationSpacer, tabDivider, titleLayout, tvBio, tvNickname,
          tvTuned, tvUpload, viewPager);
    }
    // The message uses the full resource name of the id left in id, which is the first one that
    // was missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
