/*
 * Routes an incoming deeplink intent from DeeplinkActivity. With a data URI it records the URI in
 * DeeplinkRegistry, then either opens it at once through LinkOpener or, when no MainActivity is
 * alive, stores it in pendingUri, registers lifecycleCallbacks and launches MainActivity. In both
 * cases it then hands the intent to PushNoticeHelper if one is registered. Without an intent or
 * URI it only launches MainActivity; the launch paths pass Boolean.TRUE to finishedLiveData.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ThreadSafeLiveData;
import androidx.lifecycle.AppLiveData;

import com.blankj.utilcode.util.CommonUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.firebase.messaging.PendingDeeplinkOpener;
import com.transsion.base.ServiceLocator;
import com.transsion.fm.deeplink.DeeplinkActivity;
import com.transsion.fm.deeplink.helper.LinkOpener;
import com.transsion.fm.main.MainActivity;
import com.transsion.push.utils.PushNoticeHelper;

import app.support.AppLogUtils;
import app.registry2.DeeplinkRegistry;

public final class DeeplinkViewModel extends ViewModel {

    public final AppLiveData finishedLiveData = new AppLiveData();

    /** 启动 MainActivity 前缓存的 deeplink URI */
    public Uri pendingUri;
    /**
     * Receives this view model; it is registered only in the branch that sets pendingUri.
     */
    public final PendingDeeplinkOpener lifecycleCallbacks = new PendingDeeplinkOpener(this);

    public void handleDeeplink(DeeplinkActivity activity, Intent intent) {
        Uri uri = intent != null ? intent.getData() : null;
        ThreadSafeLiveData finished = finishedLiveData;
        if (intent != null && uri != null) {
            DeeplinkRegistry.deeplinkUri = uri;
            // True only when the URI carries a truthy without_main parameter; when it is absent
            // the default false applies, so the MainActivity check below runs.
            boolean requiresMain = uri.getBooleanQueryParameter("without_main", false);
            LinkOpener.linkHandled = true;
            boolean isMainRunning = false;
            if (!requiresMain) {
                // Scans the live activities for any MainActivity instance; the first match ends
                // the scan.
                for (Activity act : ActivityUtils.getActivityList()) {
                    if (act instanceof MainActivity) {
                        isMainRunning = true;
                        break;
                    }
                }
                if (isMainRunning) {
                    LinkOpener.openLink(activity, uri, new UriCallbackAdapter(this, 0));
                } else {
                    // MainActivity is not running, so the URI is kept rather than opened, and the
                    // callbacks are registered before startActivity so they are in place when the
                    // new activity is created.
                    pendingUri = uri;
                    CommonUtils.f().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    AppLogUtils.logDebugIfEnabled("LKDeeplink", "openSplash", true);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    finished.l(Boolean.TRUE);
                }
            } else {
                LinkOpener.openLink(activity, uri, new UriCallbackAdapter(this, 0));
            }
            // Runs for every intent that carried a URI, whichever branch handled it.
            PushNoticeHelper pushHelper = (PushNoticeHelper) ServiceLocator.get(PushNoticeHelper.class);
            if (pushHelper == null) {
                AppLogUtils.logWarning("LKDeeplink", "reportPushClick: IPushServiceApi not found", false);
            } else {
                pushHelper.handleClickIntent(intent);
            }
        } else {
            AppLogUtils.logDebugIfEnabled("LKDeeplink", "openSplash", true);
            activity.startActivity(new Intent(activity, MainActivity.class));
            finished.l(Boolean.TRUE);
        }
    }
}
