/*
 * Looks up a layout and the ids of the views inside it for a bidding ad view factory, keyed by an
 * integer style fixed at construction. Every getter switches on the same style field, so for one
 * style they all describe the same layout. A null id means that layout has no such view to bind.
 * Styles above 7 take each switch's default branch. Blur and star-count lookups fall back to the
 * superclass for styles they do not list.
 */
package ads.viewbinding;

import android.content.Context;

import com.transsion.ad.bidding.base.BiddingViewFactory;
import com.transsion.fm.ad.R;

/**
 * Each style maps to one layout and the view ids bound inside it. Styles 0–2 use this module's
 * ids, 3–4 the ad module's, and 5 and above the syvanix module's. Every getter must stay in step
 * with getLayoutId for the same style.
 */
public final class AdViewIds extends BiddingViewFactory {
  /**
   * Read by every getter on each call and never range-checked, so a negative style takes the
   * default branches just like values above 7.
   */
  public final int style;

  public AdViewIds(Context context, int style) {
    super(context);
    this.style = style;
  }

  @Override
  public final Integer getTitleViewId() {
    // The return type is Integer so that null can mean the layout has no title view, as for style
    // 1.
    return switch (style) {
      case 0 -> R.id.ad_title_view;
      case 1 -> null;
      case 2 -> R.id.ad_title_view;
      case 3, 4 -> com.transsion.ad.R.id.native_ad_title;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.native_ad_title;
      default -> com.transsion.syvanix.R.id.native_ad_title;
    };
  }

  @Override
  public final Integer getDescriptionViewId() {
    // Styles 1 and 4 return null here, while style 3 returns the same module's native_ad_body id.
    return switch (style) {
      case 0 -> R.id.ad_desc_view;
      case 1 -> null;
      case 2 -> R.id.ad_desc_view;
      case 3 -> com.transsion.ad.R.id.native_ad_body;
      case 4 -> null;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.native_ad_body;
      default -> com.transsion.syvanix.R.id.native_ad_body;
    };
  }

  @Override
  public final Integer getAdTagViewId() {
    // For styles 3 and above, the ad tag is bound to the adIcon id rather than to a separate tag
    // view.
    return switch (style) {
      case 0 -> R.id.ad_tag_view;
      case 1 -> null;
      case 2 -> R.id.ad_tag_view;
      case 3 -> com.transsion.ad.R.id.adIcon;
      case 4 -> null;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.adIcon;
      default -> com.transsion.syvanix.R.id.adIcon;
    };
  }

  @Override
  public final Integer getCallToActionViewId() {
    return switch (style) {
      case 0 -> R.id.ad_action_view;
      case 1 -> null;
      case 2 -> R.id.ad_action_view;
      case 3, 4 -> com.transsion.ad.R.id.call_to_action;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.call_to_action;
      default -> com.transsion.syvanix.R.id.call_to_action;
    };
  }

  @Override
  public final Integer getMediaViewId() {
    // Style 1 gets a media id here. The only other getter that gives style 1 an id is the blur
    // lookup.
    return switch (style) {
      case 0 -> R.id.ad_media_view;
      case 1 -> R.id.ad_media_view;
      case 2 -> R.id.ad_media_view;
      case 3 -> com.transsion.ad.R.id.coverview;
      case 4 -> null;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.coverview;
      default -> com.transsion.syvanix.R.id.coverview;
    };
  }

  @Override
  public final Integer getAdChoicesViewId() {
    return switch (style) {
      case 0 -> R.id.ad_choices_view;
      case 1 -> null;
      case 2 -> R.id.ad_choices_view;
      case 3 -> com.transsion.ad.R.id.adChoicesView;
      case 4 -> null;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.adChoicesView;
      default -> com.transsion.syvanix.R.id.adChoicesView;
    };
  }

  @Override
  public final Integer getStoreMarkViewId() {
    return switch (style) {
      case 0 -> R.id.store_mark_view;
      case 1 -> null;
      case 2 -> R.id.store_mark_view;
      case 3 -> com.transsion.ad.R.id.store_mark_view;
      case 4 -> null;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.store_mark_view;
      default -> com.transsion.syvanix.R.id.store_mark_view;
    };
  }

  @Override
  public final Integer getIconViewId() {
    // Style 0 has no icon view even though it binds title, tag and action views, so it returns
    // null here.
    return switch (style) {
      case 0 -> null;
      case 1 -> null;
      case 2 -> R.id.ad_icon_view;
      case 3, 4 -> com.transsion.ad.R.id.native_ad_icon;
      case 5, 6, 7 -> com.transsion.syvanix.R.id.native_ad_icon;
      default -> com.transsion.syvanix.R.id.native_ad_icon;
    };
  }

  @Override
  public Integer getAdBlurViewId() {
    // Unlike most getters here this one is not final. Style 3 and styles 5 and above use whatever
    // the superclass returns.
    return switch (style) {
      case 0, 1, 2 -> R.id.ad_blur_view;
      case 4 -> com.transsion.ad.R.id.ivBgBurl;
      default -> super.getAdBlurViewId();
    };
  }

  @Override
  public Integer getStarNumViewId() {
    // Only style 4 binds a star-count view; every other style defers to the superclass value.
    return switch (style) {
      case 4 -> com.transsion.ad.R.id.tvStarNum;
      default -> super.getStarNumViewId();
    };
  }

  @Override
  public final int getLayoutId() {
    // Style 7 and the default branch map to two different short_tv syvanix layouts, so style 8
    // gets the trending one.
    return switch (style) {
      case 0 -> R.layout.home_discovery_feed_ad;
      case 1 -> R.layout.home_floating_ad_layout;
      case 2 -> R.layout.home_discovery_operate_item_ad;
      case 3 -> com.transsion.ad.R.layout.test_ad_native_layout;
      case 4 -> com.transsion.ad.R.layout.test_icon_ad_provider_layout;
      case 5 -> com.transsion.syvanix.R.layout.native_home_video_tab_page_layout;
      case 6 -> com.transsion.syvanix.R.layout.native_trending_native_layout;
      case 7 -> com.transsion.syvanix.R.layout.short_tv_native_home_video_tab_page_layout;
      // Values above 7 land here, matching the syvanix ids that the default branch of every other
      // getter returns.
      default -> com.transsion.syvanix.R.layout.short_tv_native_trending_native_layout;
    };
  }

}
