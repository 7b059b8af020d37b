/*
 * Prepares IAB Open Measurement for ads. buildOmIdScripts turns an ad's OMID verification entries
 * into at most five script resources. initOmSdk sets up OMID singletons, lifecycle callbacks and
 * device broadcast receivers on the application context, one time only. The b flag on
 * ComposeCacheHolder.cache is the run-once guard. In the build, an entry with an invalid URL is
 * skipped with a warning. A malformed URL or a missing vendor key or parameters throws instead,
 * and sneakyThrow passes that exception to the caller unwrapped.
 */
package com.cloud.hisavana.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.AdsProtocolBean;
import com.iab.omid.library.hisavana.adsession.OutputDeviceStatus;
import app.ui.compose.ComposeCacheHolder;
import device.DeviceEventReceiver;
import device.DisplayInfo;
import device.OutputDeviceState;
import material.AdMaterialUtils;
import app.scene.AppModules;
import ads.util.MediaUtil;
import app.volume.VolumeObserver;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OmSdkHelper {
    /**
     * Returns an empty list when adsDTO or its verification list is null; otherwise the loop below
     * returns the list.
     */
    public static ArrayList buildOmIdScripts(AdsDTO adsDTO) {
        try {
            ArrayList arrayList = new ArrayList();
            if (adsDTO != null) {
                List<AdsProtocolBean.OmIdData> omIdVerifications = adsDTO.getOmIdVerifications();
                if (omIdVerifications != null) {
                    Iterator<AdsProtocolBean.OmIdData> it = omIdVerifications.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            return arrayList;
                        }
                        AdsProtocolBean.OmIdData omIdData = it.next();
                        String vendorUrl = omIdData != null ? omIdData.url : null;
                        // Entries that fail the URL check are skipped and do not count toward the
                        // limit of five.
                        if (!AdMaterialUtils.isValidUrl(vendorUrl)) {
                            AdLogger.getInstance().w("OmSdk", "omid data.vendorUrl is not valid");
                        } else if (arrayList.size() >= 5) {
                            AdLogger.getInstance().w("OmSdk", "omid verification scripts num is bigger than 5");
                            return arrayList;
                        } else {
                            com.iab.omid.library.hisavana.adsession.c_2 scriptResource;
                            String parameters;
                            // A non-null parameter string of length zero gives a resource with no
                            // vendor key and no parameters, built as c_2(null, url, null).
                            if (omIdData != null && (parameters = omIdData.verification_parameters) != null && parameters.length() == 0) {
                                scriptResource = new com.iab.omid.library.hisavana.adsession.c_2(null, new URL(omIdData.url), null);
                            } else {
                                // In this branch both the key and the parameters must be
                                // non-empty. With key "k" and null parameters, the parameters
                                // exception is thrown. With no key, the vendor-key exception is
                                // thrown. Either one aborts the whole build instead of skipping
                                // the entry.
                                String vendorKey = omIdData.vendorKey;
                                // new URL may throw the checked MalformedURLException, which the
                                // catch below passes on unchanged.
                                URL url = new URL(omIdData.url);
                                String verificationParameters = omIdData.verification_parameters;
                                if (!TextUtils.isEmpty(vendorKey)) {
                                    if (TextUtils.isEmpty(verificationParameters)) {
                                        throw new IllegalArgumentException("VerificationParameters is null or empty");
                                    }
                                    scriptResource = new com.iab.omid.library.hisavana.adsession.c_2(vendorKey, url, verificationParameters);
                                } else {
                                    throw new IllegalArgumentException("VendorKey is null or empty");
                                }
                            }
                            arrayList.add(scriptResource);
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable th) {
            // sneakyThrow never returns normally; the throw keyword only gives the catch block a
            // terminating statement.
            throw sneakyThrow(th);
        }
    }

    public static void initOmSdk(Context context) {
        androidx.compose.runtime.x_2 omidState = ComposeCacheHolder.cache;
        // The flag is checked before and again after resolving the context, and it is set before
        // any setup. A second call therefore returns at once, and the flag stays set even if later
        // setup throws.
        if (omidState.b) {
            return;
        }
        // Throws IllegalArgumentException when the context yields no application context.
        Context applicationContext = context.getApplicationContext().getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        if (omidState.b) {
            return;
        }
        omidState.b = true;
        com.iab.omid.library.hisavana.internal.j omidManager = com.iab.omid.library.hisavana.internal.j.f();
        Object currentState = omidManager.c;
        AppModules eventDispatcher = new AppModules();
        // A Handler built with no arguments binds to the calling thread's Looper, so this method
        // must run on a thread that has one.
        Handler handler = new Handler();
        omidManager.d = new VolumeObserver(handler, applicationContext, eventDispatcher, omidManager);
        com.iab.omid.library.hisavana.internal.b_2 lifecycleCallbacks = com.iab.omid.library.hisavana.internal.b_2.e;
        // The lifecycle callbacks are registered only when the context is an Application instance.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // The UI mode manager, screen density and window manager are cached in static fields.
        MediaUtil.uiModeManager = (UiModeManager) applicationContext.getSystemService("uimode");
        WindowManager windowManager = DisplayInfo.windowManager;
        DisplayInfo.density = applicationContext.getResources().getDisplayMetrics().density;
        DisplayInfo.windowManager = (WindowManager) applicationContext.getSystemService("window");
        OutputDeviceStatus outputDeviceStatus = OutputDeviceState.status;
        // The HDMI audio plug receiver is built with argument 0, and the screen receiver below
        // with 1.
        IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        applicationContext.registerReceiver(new DeviceEventReceiver(0), intentFilter);
        com.iab.omid.library.hisavana.internal.h_2.b.a = applicationContext.getApplicationContext();
        com.iab.omid.library.hisavana.internal.a_2 appStateTracker = com.iab.omid.library.hisavana.internal.a_2.f;
        // App-state tracking has its own guard, c, so its activity callbacks are registered at
        // most once even apart from the outer flag.
        if (!appStateTracker.c) {
            com.iab.omid.library.hisavana.internal.e_2 lifecycleObserver = appStateTracker.d;
            lifecycleObserver.getClass();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleObserver);
            }
            lifecycleObserver.d = appStateTracker;
            lifecycleObserver.b = true;
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so the initial state
            // is whether the process is in the foreground at init time.
            lifecycleObserver.c = runningAppProcessInfo.importance == 100;
            appStateTracker.e = lifecycleObserver.c;
            appStateTracker.c = true;
        }
        com.iab.omid.library.hisavana.internal.k_2.d.a = new WeakReference(applicationContext);
        // One receiver handles both screen-off and screen-on broadcasts.
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
        intentFilter2.addAction("android.intent.action.SCREEN_ON");
        applicationContext.registerReceiver(new DeviceEventReceiver(1), intentFilter2);
    }

    /**
     * Casts to an inferred type parameter so that a checked exception can leave the method without
     * a throws clause naming it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
