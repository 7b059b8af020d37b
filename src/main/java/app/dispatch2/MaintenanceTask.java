/*
 * Runs one maintenance job chosen by the integer taskId given at construction. The jobs report
 * network status, re-dispatch video measure callbacks, clear an ad database, dismiss a guide,
 * restore floating views, send device and launch tracking, exit the process, or wire an ad cache.
 * Ids with an empty branch, and any unknown id, do nothing. run keeps no state of its own between
 * calls, so one instance can be run repeatedly, and each call acts on static state in the classes
 * it calls.
 */
package app.dispatch2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;


import com.cloud.hisavana.sdk.AdHolder;
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView;
import com.cloud.hisavana.sdk.common.widget.video.VideoMeasureListener;
import com.cloud.hisavana.sdk.database.HSRoomDatabase;
import com.cloud.hisavana.sdk.manager.VideoMeasureManager;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.SdkLogger;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.athena.data.TrackData;
import com.transsion.athena.taaneh.AppInfoUtils;
import com.transsion.athena.taaneh.AthenaLogger;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.core.log.CoreLog;
import com.transsion.fm.main.FmTabGuide;
import com.transsion.ga.VaidUtils;


import adcache.AdCacheHolder;

import app.core2.ApiRequests;


import ads.util.AdUtils;
import ads.util.ServiceLocator;


import datacache.AdDataCache;

import device.DeviceInfo;

import network.NetworkState;

import registry.AppIdRegistry;

import upgrade.UpgradeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * Runnable whose work is picked by taskId (only 4, 7 and 8 are constructed); the dead ids 0, 3, 6,
 * 10 to 13, 17, 18 and the default branch were cut, as they need SDK internals absent here.
 */
public final class MaintenanceTask implements Runnable {
  /**
   * Selects the branch in run and stays fixed for the life of the task.
   */
  public final int taskId;

  public MaintenanceTask(int taskId)
  {
    this.taskId = taskId;
  }


  private final void reset() {
  }

  @Override
  public final void run() {
    switch (taskId) {
      case 0:
        return;
      case 1:
        break;
      case 2:
        // netStatusTwo wins over netStatusZero: if both are true the value is "2", if only zero is
        // true it is "0", and if neither is true it is "1".
        String status = NetworkState.netStatusZero ? "0" : "1";
        String netStatus = NetworkState.netStatusTwo ? "2" : status;
        // Builds a one-off report tagged with the event name and number, and carries net_status in
        // its extras bundle.
        BiddingExecutor executor = new BiddingExecutor("monitor_init", 1814);
        executor.setExtras(androidx.core.os.BundleKt.bundleOf(new Pair<>("net_status", netStatus)));
        executor.report();
        break;
      case 3:
        return;
      case 4:
        // The copy-on-write list is iterated over a snapshot, so holders added or removed
        // meanwhile do not throw here.
        for (AdHolder adHolder : (CopyOnWriteArrayList<AdHolder>) VideoMeasureManager.holders) {
          AdVideoView adVideoView = (AdVideoView) adHolder.getViewRef().get();
          VideoMeasureListener listener = (VideoMeasureListener) adHolder.getListenerRef().get();
          // Either reference may already be cleared. Only holders whose view and listener are both
          // still alive get a callback, and it is posted rather than called inline.
          if (adVideoView != null && listener != null)
            ContextProvider.post(() -> listener.onMeasure(adVideoView));
        }
        return;
      case 5:
        HSRoomDatabase.getInstance().getDao().clear();
        return;
      case 6:
        return;
      case 7:
        FmTabGuide.dismiss();
        return;
      case 8:
        FloatingViewManager floatingViewManager = FloatingViewManager.INSTANCE;
        floatingViewManager.restoreFromRegistry();
        return;
      case 9:
        // getClass here only forces a null check on the instance before the static calls.
        VaidUtils.instance.getClass();
        if (!VaidUtils.isAthenaEnable()) {
          AthenaLogger.info("Athena SDK isAthenaEnable = false");
        } else {
          // Each identifier below is added only when READ_PRIVILEGED_PHONE_STATE is granted on API
          // 29 or higher, so below 29 none of them are collected.
          TrackData trackData = new TrackData();
          boolean hasPri = false;
          String deviceTag = DeviceInfo.TAG;
          if (Build.VERSION.SDK_INT >= 29) {
            hasPri = VaidUtils.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
          }

          if (hasPri) {
            trackData.put("iid", AppInfoUtils.getIid(VaidUtils.context, 0));
            trackData.put("iid2", AppInfoUtils.getIid(VaidUtils.context, 1));
          }

          boolean hasSubPri = Build.VERSION.SDK_INT >= 29 && VaidUtils.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;

          // These use the fixed indices 1 and 2. The SIM loop further down may put the same keys
          // again using subscription ids.
          if (hasSubPri) {
            trackData.put("isd", AppInfoUtils.getIsd(VaidUtils.context, 1));
            trackData.put("isd2", AppInfoUtils.getIsd(VaidUtils.context, 2));
          }

          if (Build.VERSION.SDK_INT >= 29 && VaidUtils.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            trackData.put("aid", AppInfoUtils.getAid(VaidUtils.context));
          }

          StringBuilder sb = new StringBuilder();
          FileInputStream fileInputStream = null;
          try {
            // The file is read one byte per call and each byte is appended as hex, so an N-byte
            // file yields 2N hex chars. A missing file leaves the builder empty.
            fileInputStream = new FileInputStream(new File("proc/rid"));
            byte[] buffer = new byte[1];
            while (true) {
              if (fileInputStream.read(buffer) == -1)
                break;
              sb.append(AdUtils.bytesToHex(buffer));
            }
          } catch (Exception e) {
            // reading stops at the first failure; what was read so far is kept
          } finally {
            if (fileInputStream != null) {
              try {
                fileInputStream.close();
              } catch (Exception e) {
                AthenaLogger.error(e.getMessage());
              }
            }
          }
          String replace = sb.toString();

          // Conversion is skipped for an empty read, so chip is then sent as an empty string.
          if (!TextUtils.isEmpty(replace))
            replace = ApiRequests.convert(replace);
          trackData.put("chip", replace);

          trackData.put("sn", AppInfoUtils.getSn());

          try {
            List<SubscriptionInfo> activeSubscriptionInfoList = ((SubscriptionManager) VaidUtils.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoList();
            // A null or empty list adds nothing. Any exception is logged and the device event is
            // still sent.
            if (activeSubscriptionInfoList != null && activeSubscriptionInfoList.size() > 0) {
              for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                // Slot 0 maps to isd and slot 1 maps to isd2, using that subscription's id rather
                // than the fixed indices above.
                if (subscriptionInfo.getSimSlotIndex() == 0) {
                  boolean granted = Build.VERSION.SDK_INT >= 29 && VaidUtils.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                  if (granted)
                    trackData.put("isd", AppInfoUtils.getIsd(VaidUtils.context, subscriptionInfo.getSubscriptionId()));
                }

                if (subscriptionInfo.getSimSlotIndex() == 1) {
                  boolean granted = Build.VERSION.SDK_INT >= 29 && VaidUtils.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                  if (granted)
                    trackData.put("isd2", AppInfoUtils.getIsd(VaidUtils.context, subscriptionInfo.getSubscriptionId()));
                }
              }
            }
          } catch (Exception e) {
            AthenaLogger.error(e.getMessage());
          }

          // Sent under app id 9999.
          VaidUtils.getInstance(9999L).track("device", trackData, 9999L);
        }

        // Runs whether or not the device block above ran, and repeats the enable check itself.
        if (VaidUtils.launchTime > 0L) {
          VaidUtils vaidUtils = VaidUtils.instance;
          vaidUtils.getClass();
          if (!VaidUtils.isAthenaEnable()) {
            AthenaLogger.info("Athena SDK isAthenaEnable = false");
          } else {
            Iterator<Integer> it = AppIdRegistry.appIds.iterator();
            while (it.hasNext()) {
              int intValue = it.next().intValue();
              // Every registered id except 9999 gets an app_launch event with no data.
              if (intValue != 9999)
                vaidUtils.track("app_launch", null, intValue);
            }
          }
        }
        return;
      case 14:
        // Ends the whole process, so the return after it is never reached.
        System.exit(0);
        return;
      case 15:
        int shownCount = UpgradeDialog.shownCount;
        System.exit(0);
        return;
      case 16:
        try {
          // Replaces the locator's cache with the holder's cache. On failure the old value stays
          // and the stack trace is printed.
          ServiceLocator.cache = AdCacheHolder.getInstance(ContextProvider.getContext()).cache;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      default:
        return;
    }
  }
}
