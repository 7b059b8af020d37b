/*
 * One click handler for several settings and debug entries, choosing its behaviour by the action
 * code passed in. Codes 2, 4, 6, 8, 11 and 13 each map to one effect: dismissing the tab guide,
 * opening the push test route, opening wireless settings (both 6 and 8), resetting two cached
 * version strings, or opening the terms of use page. Code 0 calls PermissionRequest.c. Codes 1, 3,
 * 5, 7, 9, 10 and 12 do nothing. Every other code opens the privacy policy page.
 */
package app.callbacks2;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionRequest;
import com.therouter.router.RouteBuilder;
import com.transsion.ad.strategy.MmkvHolder;
import com.transsion.core.utils.ToastUtil;
import com.transsion.fm.main.FmTabGuide;

public final class SettingsClickListener implements View.OnClickListener {
  public final int action;

  public SettingsClickListener(int action) {
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        PermissionRequest.c();
        break;
      case 1:
        // Consumes the click so that it does not reach the views below (the player screen's blank areas).
        break;
      case 2:
        FmTabGuide.dismiss();
        break;
      case 3:
        break;
      case 4:
        RouteBuilder.g(new RouteBuilder("/push/test"), null, 3);
        break;
      case 5:
        break;
      case 6:
        NetworkUtils.openWirelessSettings();
        break;
      case 7:
        break;
      case 8:
        NetworkUtils.openWirelessSettings();
        break;
      case 9:
        break;
      case 10:
        break;
      case 11:
        // Overwrites both stored version keys before showing the toast, so the message only
        // appears once both writes have been issued.
        MmkvHolder.getMmkv().putString("non_ad_scene_version", "");
        MmkvHolder.getMmkv().putString("non_ad_plan_version", "");
        ToastUtil.show("\u5df2\u91cd\u7f6e\u7248\u672c\u53f7\u7f13\u5b58\uff0c\u8bf7\u91cd\u542f\u5e94\u7528\u6d4b\u8bd5\u6548\u679c\u3002");
        break;
      case 12:
        break;
      case 13: {
        RouteBuilder termsNavigator = new RouteBuilder("/web/web");
        // The terms page url is put on the builder first, then the builder is passed on with the
        // same arguments as the push test route.
        termsNavigator.c.putString("url", "https://static.example/spa/html/fmPrivacy/fm-terms-of-use.html");
        RouteBuilder.g(termsNavigator, null, 3);
        break;
      }
      // Reached by code 14 and above and by any negative code, all of which open the privacy
      // policy page.
      default: {
        RouteBuilder privacyNavigator = new RouteBuilder("/web/web");
        privacyNavigator.c.putString("url", "https://static.example/spa/html/fmPrivacy/fm-privacy-policy.html");
        RouteBuilder.g(privacyNavigator, null, 3);
        break;
      }
    }
  }

  private void handleClick(View v) {

  }

}
