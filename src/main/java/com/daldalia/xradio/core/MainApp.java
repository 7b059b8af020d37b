/*
 * Application class that sets up the app's shared services in onCreate and keeps process-wide
 * activity state for other classes to read. Three kinds of lifecycle event feed that state.
 * activityStack holds every created, not yet destroyed activity in creation order.
 * startedActivityCount counts starts minus stops, so zero means nothing is visible. The first
 * activity of an empty stack triggers FM player set-up, the last stop triggers background
 * reporting, and the last destroy turns on keep-alive. The static finish and lookup helpers all
 * walk activityStack, and the crash handler reads the started count to choose between a silent
 * kill and the previous handler.
 */
package com.daldalia.xradio.core;

import com.tencent.mmkv.MMKV;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.daldalia.xradio.muslims.alarm.MuslimsAlarmUpdateHandler;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.dorverix.crossprocess.ProcessCore;
import com.dorverix.fmplay.TrFmManager;
import com.dorverix.monitor.FmPlayerMonitor;
import com.velsatec.weathers.activity.WeatherApplication;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountManager;
import unnamed.AnalyticsManager;
import unnamed.AppContext;
import unnamed.AppHost;
import unnamed.ConfigManager;
import unnamed.DeviceUtils;
import unnamed.FeatureSwitch;
import unnamed.FireBaseUtils;
import unnamed.FmMonitorListener;
import unnamed.HomeDataTracker;
import unnamed.ProcessStateManager;
import unnamed.ResourceBox;
import unnamed.RxPluginsHelper;
import unnamed.SdkInitializer;
import unnamed.SessionTracker;
import unnamed.SpUtil;
import unnamed.StartupTaskManager;
import unnamed.ThemeHelper;
import unnamed.ToastUtils;
import com.transsion.base.widgets.toast.core.CurrentActivityTracker;
import com.transsion.base.widgets.toast.core.ToastHandler;
import com.transsion.subtitle_download.task.TaskHelper;

public class MainApp extends Application implements AppHost {

    /**
     * Assigned at the very start of onCreate; getInstance() and app() return null before then.
     */
    public static MainApp instance;

    /**
     * Appended in onActivityCreated and removed in onActivityDestroyed, so the last element is the
     * newest activity still alive, which is not necessarily the resumed one.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped through the static helpers
     * below; zero means no activity sits between start and stop.
     */
    public int startedActivityCount = 0;
    /**
     * Written only through swapBackgroundFlag; reset to false when the last activity is destroyed.
     */
    public AtomicBoolean backgroundFlag = new AtomicBoolean(false);

    /**
     * Uses the started count rather than activityStack, so a stopped activity that is still alive
     * counts as background.
     */
    public boolean isInBackground() {
        return startedActivityCount == 0;
    }

    /**
     * Sets AppCompat to follow the system, then passes the resulting dark state from DeviceUtils
     * to ThemeHelper so both agree.
     */
    public void followSystemDarkMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ThemeHelper.update(DeviceUtils.isDarkMode(this));
    }

    /**
     * Forces night or day regardless of the system setting, then refreshes ThemeHelper the same
     * way.
     */
    public void setDarkMode(boolean isDarkMode) {
        AppCompatDelegate.setDefaultNightMode(isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        ThemeHelper.update(DeviceUtils.isDarkMode(this));
    }

    /**
     * Stores the new value and returns the old one in one atomic step, e.g. flag true,
     * swapBackgroundFlag(false) returns true and leaves false.
     */
    public Boolean swapBackgroundFlag(boolean value) {
        return backgroundFlag.getAndSet(value);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        super.onCreate();
        // Set first so later steps here, such as WeatherApplication.setAppContext(instance), get a
        // non-null value.
        instance = this;
        AppContext.setContext(this);
        // The FM modules' key-value stores (MMKV) need their root directory before any screen reads them.
        MMKV.initialize(this);
        ResourceBox.init(this);
        ProcessStateManager.INSTANCE.init(this, true);
        FireBaseUtils.init(this);
        WeatherApplication.setAppContext(instance);
        ProcessCore.init(this);
        // The modules' toasts (toast.ToastUtils) go through one handler: drawn in the resumed
        // activity's window, else shown as a system toast.
        TaskHelper.application = this;
        // This one tracker is both registered for lifecycle events and handed to
        // TaskHelper.toaster below, so the toaster follows the activities it tracks.
        CurrentActivityTracker toastTracker = new CurrentActivityTracker(0);
        registerActivityLifecycleCallbacks(toastTracker);
        // The FM modules' activity list and foreground count (deeplinks open from its activities).
        registerActivityLifecycleCallbacks(new com.transsion.base.deps.utils.ActivityLifecycleManager());
        TaskHelper.toaster = new ToastHandler(Looper.getMainLooper(), 0);
        TaskHelper.toaster.setAppContext(this);
        TaskHelper.toaster.setLifecycleCallbacks(toastTracker);
        // A failing analytics init is only printed; the rest of onCreate still runs.
        try {
            AnalyticsManager.getInstance().init(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keep-alive and the flag reset happen only when the stack becomes empty, i.e.
                // every activity is destroyed, which can come well after the last stop.
                activityStack.remove(activity);
                if (getActivityStack().size() == 0) {
                    Log.d("MainApp", "app前台不可见-进程保活");
                    ProcessStateManager.INSTANCE.setKeepAlive(true);
                    swapBackgroundFlag(false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Pre-create runs before onActivityCreated adds the activity, so an empty stack
                // means this is the first activity since launch or since all were destroyed. Only
                // then does it report foreground, install the FM monitor listener and init
                // TrFmManager, once per such cycle.
                if (!getActivityStack().isEmpty()) {
                    return;
                }
                ProcessStateManager.INSTANCE.onAppForeground(MainApp.getInstance());
                FmMonitorListener monitorListener = new FmMonitorListener(){
                    @Override
                    public void onMonitorResult(boolean isFail, String failKey) {
                        AnalyticsManager.getInstance().reportFmMonitorResult(isFail, failKey);
                    }

                    @Override
                    public void onMonitorException(boolean needFtyDelAccount) {
                        // Stores the flag that isFmMonitorExcepted() reads back.
                        SpUtil.putBoolean(MainApp.getInstance(), "fm_monitor_except", needFtyDelAccount);
                    }
                };
                FmPlayerMonitor.Companion.setMonitorListener(monitorListener);
                TrFmManager.getInstance().init(MainApp.getInstance()).setUseDefaultDB(false).setDebug(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                incrementStartedActivityCount(MainApp.this);
                // Every start reports foreground, not only the first one.
                ProcessStateManager.INSTANCE.onAppForeground(MainApp.getInstance());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                decrementStartedActivityCount(MainApp.this);
                // Example: A starts (1), B starts (2), A stops (1), B stops (0). Only the final
                // stop writes -1 under appBackGround, reports background, ends the session and
                // flushes HomeDataTracker.
                if (getStartedActivityCount(MainApp.this) == 0) {
                    SpUtil.putIntInFile(getApplicationContext(), "appBackGround", "appBackGround", -1);
                    ProcessStateManager.INSTANCE.onAppBackground(MainApp.getInstance());
                    SessionTracker.INSTANCE.endSession();
                    HomeDataTracker.getInstance().flush();
                }
            }
        });

        // Captured before the replacement is installed, so foreground crashes still reach whatever
        // handler existed earlier.
        Thread.UncaughtExceptionHandler lastHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // With no started activity the process is killed and the previous handler is
                // skipped. In the foreground the crash is passed on; if there was no previous
                // handler, nothing more is done here.
                if (MainApp.this.isInBackground()) {
                    Log.d("MainApp", "isBackground just kill the process without annoying users");
                    // kill silently
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    if (lastHandler != null) {
                        lastHandler.uncaughtException(t, e);
                    }
                }
            }
        });
        // Errors routed through RxPluginsHelper only reach onRxJavaError, which logs them.
        RxPluginsHelper.setErrorHandler(err -> onRxJavaError(err));

        MuslimAlarmDataRepository.getInstance().init(getApplicationContext());
        // 初始化Muslims用户拦截状态
        MuslimsAlarmUpdateHandler.initIsMuslimsUser(getApplicationContext());
        MuslimsAlarmUpdateHandler.initMuslimsFunctionControl(getApplicationContext());
        
        // 启动同步Muslims用户状态
        MuslimAlarmDataRepository.getInstance().setPreloadIsMuslimUser(true);
        AccountManager.init(this);
        SdkInitializer.init(this);
        // prepare() runs now, and the ready flag is set later by the posted callback.
        scheduleDelayedStartup();
        StartupTaskManager.Companion.getInstance().start();
    }

    public ConfigManager getConfigManager() {
        return ConfigManager.INSTANCE;
    }

    /**
     * The Handler is not kept, so this post cannot be cancelled from here; setReady(true) runs on
     * the main thread 23000 ms after prepare().
     */
    public final void scheduleDelayedStartup() {
        ConfigManager.INSTANCE.prepare();
        new Handler(Looper.getMainLooper()).postDelayed(MainApp::onDelayedStartup, 23000L);
    }
    public static void onDelayedStartup() {
        ConfigManager.INSTANCE.setReady(true);
    }

    public static void onRxJavaError(Throwable e) throws Exception {
        Log.e("MainApp", "onRxJavaErrorHandler---" + e.toString());
    }

    public static int getStartedActivityCount(MainApp app) {
        return app.startedActivityCount;
    }

    /**
     * Post-increment returns the count before the change, e.g. field 2 returns 2 and becomes 3.
     * The callbacks ignore the return value.
     */
    public static int incrementStartedActivityCount(MainApp app) {
        return app.startedActivityCount++;
    }

    /**
     * Also returns the value before the change.
     */
    public static int decrementStartedActivityCount(MainApp app) {
        return app.startedActivityCount--;
    }

    /**
     * Hands out the live field itself (raw type), so callers see later adds and removals.
     */
    public static LinkedList getActivityStack() {
        return activityStack;
    }

    public static MainApp getInstance() {
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static MainApp app() {
        return instance;
    }

    /**
     * Entries leave the list only when onActivityDestroyed runs later, not at finish(), so this
     * loop does not alter the list it walks.
     */
    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

    public static void finishOtherActivities(Activity currentActivity) {
        for (Activity activity : activityStack) {
            if (activity != currentActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Scans oldest to newest and finishes only the first activity whose class equals c exactly;
     * subclasses do not match.
     */
    public static void finishActivityOfClass(Class<?> c) {
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(c)) {
                activity.finish();
                break;
            }
        }
    }

    public static Activity getTopActivity() {
        // Returns null when no activity is alive.
        return activityStack.peekLast();
    }

    public boolean isFmMonitorExcepted() {
        // Reads the flag written by the monitor listener's onMonitorException; false until that
        // has run.
        return SpUtil.getBoolean(getInstance(), "fm_monitor_except", false);
    }

    /**
     * Finishes every other activity, starts the chosen home screen with no transition, then
     * finishes oldActivity. That last finish sits outside the try, so it happens even if starting
     * the new screen throws.
     */
    public void launchHomeActivity(Activity oldActivity, boolean classicView) {
        MainApp.finishOtherActivities(oldActivity);
        try {
            Class c = MainActivity.class;
            // The simplified home is used only when the feature switch is on and the caller did
            // not ask for the classic view.
            if (FeatureSwitch.isSimplifyMode() && !classicView) {
                c = SimplifyMainActivity.class;
            }
            Intent i = new Intent(oldActivity, c);
            oldActivity.startActivity(i);
            oldActivity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            Log.e("MainApp", e.getMessage());
        }
        oldActivity.finish();
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the Handler, on the first
     * getMainHandler() call.
     */
    public static final class HandlerHolder {
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainHandler() {
        return HandlerHolder.mainHandler;
    }

    public static boolean isDifferentActivity(Activity currentActivity, Activity otherActivity) {
        // Compares references, not equals().
        return otherActivity != currentActivity;
    }

    /**
     * Shows the toast at most ten times per key. The counter goes through SpUtil, e.g. stored 9
     * becomes 10 and the toast shows; the next call reads 10 and returns silently.
     */
    public void showPlayErrorLimited(String errorKey) {
        int errorRetry = SpUtil.getInt(getInstance(), errorKey, 0);
        if (errorRetry >= 10) {
            return;
        }
        SpUtil.putInt(getInstance(), errorKey, ++errorRetry);
        ToastUtils.show(R.string.unable_play_fm);
    }

}
