/*
 * Loads a splash ad through the ad SDK and later shows the loaded ad in a full-screen splash
 * activity. loadSplash can first initialize the SDK services, then builds a request from the
 * inherited request fields and starts an AdPlayController. That controller reports back through a
 * SplashListenerAdapter wrapping this object. attachTransparentSplash acts only once the inherited
 * loadedAd holds an AdPlayController. It keys that controller in AdSplashManager's map by its
 * unique id and starts TornetraSplashActivity with the same id as an extra.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import androidx.work.impl.model.y_2;

import com.cloud.hisavana.sdk.AdInfo;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.AdPlayCallback;
import com.cloud.hisavana.sdk.AdPlayController;
import com.cloud.hisavana.sdk.AdRequestBuilder;
import com.cloud.hisavana.sdk.AdRequestInfo;
import com.cloud.hisavana.sdk.AdSplashManager;
import com.cloud.hisavana.sdk.api.listener.AdNativeListener;
import com.cloud.hisavana.sdk.common.activity.TornetraSplashActivity;
import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.database.HisavanaContentProvider;
import com.cloud.hisavana.sdk.manager.NetStateManager;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.NetworkUtils;

import java.lang.ref.WeakReference;

import app.config.SdkConfig;
import app.util2.AppHelper;

public final class SplashAd extends BaseAd2 {

    public final Context context;
    /**
     * When true, loadSplash sets up context, database, networking, reporting, network monitoring
     * and image libraries before requesting; it starts false.
     */
    public boolean needsInit = false;
    public String placementId;
    public AdNativeListener listener;
    /**
     * Read only during the setup branch, where it is passed to AthenaReporter.start.
     */
    public boolean logEnabled = false;

    public SplashAd(Context context, String placementId) {
        super(placementId);
        this.context = context;
        this.placementId = placementId;
    }

    public final void loadSplash() {
        if (needsInit) {
            boolean logEnabled = this.logEnabled;
            String placementId = this.placementId;
            Context context = this.context;

            // 设置ID
            SdkConfig.placementId = placementId;

            // ContextProvider must be initialized first, because AthenaReporter.start below takes
            // its context from ContextProvider.getContext().
            ContextProvider.init(context);
            HisavanaContentProvider.initDatabase();
            NetworkUtils.init();
            // Athena上报
            AthenaReporter.start(ContextProvider.getContext(), logEnabled);
            // 监听网络状态
            NetStateManager.registerMonitorBroadcast();
            // 初始化组件的代码
            AppHelper.initImageLibraries();
        }

        // If the inherited canRequest check fails, the method returns before any request or
        // controller is created.
        if (!canRequest()) return;

        AdRequestBuilder mAdRequest = new AdRequestBuilder();
        mAdRequest.adType = 4;
        mAdRequest.slotId = slotId;// placement id
        mAdRequest.requestSource = requestSource;
        // The request is an immediate live load: no delay, not a preload and, below, not an
        // offline ad.
        mAdRequest.loadDelay = 0;
        mAdRequest.isPreload = false;
        // extInfo is copied onto the request only when non-null; otherwise the builder's field is
        // left untouched.
        y_2 extInfo = this.extInfo;
        if (extInfo != null) {
            mAdRequest.extInfo = extInfo;
        }
        mAdRequest.requestWindow = requestWindow;
        mAdRequest.isOfflineAd = false;
        mAdRequest.setBidExtras(bidExtras);

        // 拉起广告请求
        AdRequestInfo request = new AdRequestInfo(mAdRequest);
        // 请求广告流程框架类实现类(AdPlayController)
        final AdInfo mAdPlayController = new AdPlayController(request);
        // The adapter is given this SplashAd, and its getListener reads the listener field on each
        // call, so a listener assigned after loadSplash is still used.
        final SplashListenerAdapter listenerAdapter = new SplashListenerAdapter(this, 1);
        mAdPlayController.listenerAdapter = listenerAdapter;
        // 请求广告
        mAdPlayController.loadAd();

    }

    /**
     * Shows the previously loaded ad; does nothing unless loadedAd is an AdPlayController, which
     * also excludes null.
     */
    public final void attachTransparentSplash() {
        // 拿到请求成功返回的广告对象，用该广告对象作为参数添加到AdSplashManager.
        AdInfo mAdInfo = loadedAd;
        if (mAdInfo != null && mAdInfo instanceof AdPlayController) {
            try {
                // Records the ad in the inherited shownAds collection; any failure here is ignored
                // so showing still proceeds.
                shownAds.add(mAdInfo);
            } catch (Throwable t) {
            }
            AdPlayController mAdPlayController = (AdPlayController) loadedAd;
            String uniqueID = mAdPlayController.uniqueId;
            ContextProvider.checkContext();
            Context context = this.context;
            mAdPlayController.playCallback = new AdPlayCallback(mAdPlayController);
            // The activity is started from the controller's context below, so this SplashAd's
            // context is assigned to it here.
            mAdPlayController.context = context;
            // Display happens only for show state 0 on a controller not yet shown; otherwise the
            // controller is released and ERROR_SHOW_INNER_INVALID is reported through onShowError.
            if (mAdPlayController.checkShowState() == 0 && !mAdPlayController.hasShown) {
                ArrayMap splashMap = (ArrayMap) AdSplashManager.INSTANCE.splashMap;
                try {
                    // 最多保留100个，超出时移除最早的一个
                    if (splashMap.size() >= 100) {
                        // At 100 entries one is removed before the put, so the size stays 100; if
                        // uniqueID is already a key, the put replaces it and the size becomes 99.
                        splashMap.removeAt(0);
                        AdLogger.getInstance().d("AdSplashManager", "spalsh attachTranSplash map clear");
                    }
                    // Only a weak reference is stored, so the map itself does not keep the
                    // controller from being garbage collected.
                    splashMap.put(uniqueID, new WeakReference<>(mAdPlayController));
                    AdLogger.getInstance().d("AdSplashManager", "spalsh attachTranSplash map size = " + splashMap.size());
                } catch (Exception e) {
                    // A failure while updating the map is logged as a warning, and the activity is
                    // still launched.
                    AdLogger.getInstance().w("AdSplashManager", e.getMessage());
                }
                Context showContext = mAdPlayController.context;
                int launchFlag = TornetraSplashActivity.launchFlag;
                Intent intent = new Intent(showContext, TornetraSplashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity receives only the id, under the "uniqueID" key, the same value used
                // as the splashMap key above.
                intent.putExtra("uniqueID", uniqueID);
                showContext.startActivity(intent);
            } else {
                mAdPlayController.release();
                mAdPlayController.onShowError(TaErrorCode.ERROR_SHOW_INNER_INVALID);
            }
        }
    }


}
