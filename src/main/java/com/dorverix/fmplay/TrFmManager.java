/*
 * Process-wide singleton that links a client app to the FM server process. init checks
 * registration and OS support, creates the play manager and query helper, and registers
 * mProcessClient so server commands arrive in doClientCommand. Incoming commands update play state
 * and fan out to weakly held TrFmChangedCallback listeners. requestFMRadio starts either a server
 * scan or a local database read. Each request ends in one onRequestSuccess or onRequestFail, which
 * notifies every pending TrFmRequestCallback and then clears them along with mQueryIng. A
 * 30-second handler message fails pending requests when no result arrives in time.
 */
package com.dorverix.fmplay;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.dorverix.crossprocess.ContentValuesUtils;
import com.dorverix.crossprocess.ProcessConfig;
import com.dorverix.crossprocess.ProcessCore;
import com.dorverix.crossprocess.ProcessMessenger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppRegistrationChecker;
import unnamed.BackgroundExecutor;
import unnamed.FmRadioUtils;
import unnamed.LocalFmAlarmHelper;
import unnamed.LocalRadioSupportChecker;
import unnamed.RadioDataRepository;
import unnamed.RadioQueryHelper;

public class TrFmManager {

    private static final String TAG = "TrFmManager";
    public static boolean DEBUG = true;
    /**
     * Listeners are held weakly; dispatch skips cleared references, and registerCallback prunes
     * them.
     */
    private final CopyOnWriteArrayList<WeakReference<TrFmChangedCallback>> mCallbacks =
            new CopyOnWriteArrayList<>();

    /**
     * Pending station requests, shared by every caller of requestFMRadio. Each outcome method
     * empties the list, and so does exit.
     */
    private final CopyOnWriteArrayList<WeakReference<TrFmRequestCallback>> mRequestCallbacks =
            new CopyOnWriteArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TrFmManager sInstance;
    private Context mContext;
    /**
     * With false, scan results go to callers as a raw int[]. With true, they are saved through
     * mQueryHelper and re-read as a bean list.
     */
    private boolean mUseDefaultDB = false;
    private boolean mInited;
    /**
     * Station derived from the most recent tune frequency; PS updates are reported against it.
     */
    private int mComputeStation;
    /**
     * Stores a station value from frequencyToStation, compared in updatePlayerStatus to drop
     * repeated reports.
     */
    private int mLastFrequency;
    private RadioQueryHelper mQueryHelper;
    private volatile TrFmPlayManager mPlayManager = null;
    /**
     * True while a scan or database read is outstanding. Later requests then only add their
     * callback and restart the timeout.
     */
    private boolean mQueryIng;

    private static final int RESPONSE_SUCCESS = 200;
    /**
     * The failure codes appear only in the text passed to callbacks, for example 500 becomes
     * "request fail 500".
     */
    private static final int RESPONSE_FAIL_NO_PERMISSION = 301;
    private static final int RESPONSE_FAIL_NO_SUPPORT = 404;
    private static final int RESPONSE_FAIL_DISABLE_ANTENNA = 500;
    private static final int MSG_CHECK_REQUEST_DELAY = 0;
    /**
     * 30 * 1000 ms = 30 seconds before pending requests are failed.
     */
    private static final long REQUEST_DELAY_DURATION = 30 * 1000;


    private TrFmManager() {
    }

    /**
     * The first creation also calls setDebug(true), which sets the static DEBUG flag for every
     * user.
     */
    public static TrFmManager getInstance() {
        if (sInstance == null) {
            synchronized (TrFmManager.class) {
                if (sInstance == null) {
                    sInstance = new TrFmManager();
                    sInstance.setDebug(true);
                }
            }
        }
        return sInstance;
    }

    /**
     * Resetting mQueryIng lets the next requestFMRadio start a fresh scan or read.
     */
    private void clearRequest() {
        mQueryIng = false;
        mRequestCallbacks.clear();
    }

    /**
     * Like the other listener dispatchers below, walks the list by index and skips references
     * whose listener has been collected. The current mPlayManager is passed along.
     */
    private void onLocalPlayerStatusChange() {
        for (int i = 0; i < mCallbacks.size(); i++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref != null) {
                ref.onLocalPlayerStatusChange(mPlayManager);
            }
        }
    }

    private void onPsChanged(int station, String ps) {
        for (int i = 0; i < mCallbacks.size(); i++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref != null) {
                ref.onPsChanged(station, ps);
            }
        }
    }

    /**
     * Every pending callback receives the message, including ones added by other callers, and then
     * the pending set is cleared.
     */
    private void onRequestFail(String msg) {
        for (int i = 0; i < mRequestCallbacks.size(); i++) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            TrFmRequestCallback ref = weakRef.get();
            if (ref != null) {
                ref.onRequestFail(msg);
            }
        }
        clearRequest();
    }

    /**
     * Formats the code as text; for example, 404 reaches callbacks as "request fail 404".
     */
    private void onRequestFail(int code) {
        for (int i = 0; i < mRequestCallbacks.size(); i++) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            TrFmRequestCallback ref = weakRef.get();
            if (ref != null) {
                ref.onRequestFail("request fail " + code);
            }
        }
        clearRequest();
    }

    /**
     * Reached from requestData once the background read finishes.
     */
    private void onRequestSuccess(List<TrFmRadioBean> list) {
        for (int i = 0; i < mRequestCallbacks.size(); i++) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            TrFmRequestCallback ref = weakRef.get();
            if (ref != null) {
                ref.onRequestSuccess(list);
            }
        }
        clearRequest();
    }

    /**
     * Reached from a scan result when the default database is not in use.
     */
    private void onRequestSuccess(int[] stations) {
        for (int i = 0; i < mRequestCallbacks.size(); i++) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            TrFmRequestCallback ref = weakRef.get();
            if (ref != null) {
                ref.onRequestSuccess(stations);
            }
        }
        clearRequest();
    }

    private void onSpeakerStateUpdate(boolean isSpeaker) {
        for (int i = 0; i < mCallbacks.size(); i++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref != null) {
                ref.onSpeakerStateUpdate(isSpeaker);
            }
        }
    }

    private void onSprdOpenDevResult(boolean isOk) {
        for (int i = 0; i < mCallbacks.size(); i++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref != null) {
                ref.onSprdOpenDevResult(isOk);
            }
        }
    }

    private void onTuneFinished(float station) {
        for (int i = 0; i < mCallbacks.size(); i++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref != null) {
                ref.onTuneFinished(station);
            }
        }
    }

    /**
     * Sends this app's package name under "cmd_key_pkg_name" with command 36. init calls it last,
     * after the process client is registered.
     */
    private void registerServerCallback(String packageName) {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", packageName);
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 36, values);
    }

    /**
     * Runs queryRadioList through BackgroundExecutor. onResult then ends the request with the
     * returned list.
     */
    private void requestData() {
        BackgroundExecutor.getInstance().execute(new BackgroundExecutor.Task<List<TrFmRadioBean>>() {

            @Override
            public List<TrFmRadioBean> doInBackground() {
                return mQueryHelper.queryRadioList();
            }

            @Override
            public void onResult(List<TrFmRadioBean> radioBeans) {
                super.onResult(radioBeans);
                onRequestSuccess(radioBeans);
            }
        });
    }

    /**
     * The outcome arrives later through doClientCommand: code 26 carries stations, and codes 28
     * and 30 fail the request.
     */
    private void startScan(Context context) {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", context.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 5, values);
    }

    /**
     * Converts the "cmd_key_frequency" float into a station before comparing it with the last one.
     */
    private void updatePlayerStatus(boolean isPlaying, ContentValues values) {
        float frequency = ContentValuesUtils.getFloat(values, "cmd_key_frequency");
        updatePlayerStatus(isPlaying, FmRadioUtils.frequencyToStation(frequency), frequency);
    }

    /**
     * Requires mPlayManager, so init must have succeeded. The update is skipped when the play
     * state is unchanged and either the station matches mLastFrequency or the frequency is 0. For
     * example, a second playing report for the same station is dropped, while a stop report always
     * passes once playback was on.
     */
    private void updatePlayerStatus(boolean isPlaying, int station, float frequency) {
        if (DEBUG) {
            Log.d(TAG, "updatePlayerStatus:::" + isPlaying);
        }
        if (isPlaying == mPlayManager.isPlaying() &&
                (station == mLastFrequency || frequency == 0)) {
            return;
        }

        this.mLastFrequency = station;
        mPlayManager.updatePlaying(isPlaying);
        onLocalPlayerStatusChange();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every pending callback gets the timeout message, as with any other failure.
            if (msg.what == MSG_CHECK_REQUEST_DELAY) {
                onRequestFail("Request time out");
            }
        }
    };
    /**
     * Receives server commands once init has registered it with ProcessCore. Codes 21 and 24 mark
     * playback stopped, and 23 and 25 mark a tune plus playing. Codes 26, 28 and 30 end scans,
     * while 31, 34 and 50 forward speaker, PS and device-open updates.
     */
    public ProcessCore.IProcessClient mProcessClient = new ProcessCore.IProcessClient() {
        @Override
        public ContentValues doClientCommand(int cmd, ContentValues values) {
            if (DEBUG) {
                Log.d(TAG, "doClientCommand:::" + cmd);
            }
            switch (cmd) {
                case 21:
                case 24:
                    updatePlayerStatus(false, values);
                    break;
                case 23:
                case 25:
                    // The frequency is used only when present, but the playing status below is
                    // updated either way.
                    if (ContentValuesUtils.hasKeyValue(values, "cmd_key_frequency")) {
                        float freq = ContentValuesUtils.getFloat(values, "cmd_key_frequency");
                        mComputeStation = FmRadioUtils.frequencyToStation(freq);
                        // Listeners hear the tune before the status change, which follows it.
                        onTuneFinished(freq);
                        if (DEBUG) {
                            Log.d(TAG, "updatePlayLocalFrequency : " + mComputeStation);
                        }
                    }

                    updatePlayerStatus(true, values);
                    break;

                case 30:
                    // Unlike code 28, this case also marks playback stopped before failing the
                    // pending requests.
                    updatePlayerStatus(false, values);
                    if (DEBUG) {
                        Log.w(TAG, "Scan failed!!!");
                    }
                    onRequestFail("Scan failed,because of fm has exited");
                    break;

                case 28:
                    if (DEBUG) {
                        Log.w(TAG, "Scan failed!!!");
                    }
                    onRequestFail("Scan failed!!!");
                    break;

                case 26:
                    int[] stations = ContentValuesUtils.getIntArray(values, "cmd_key_stations");
                    if (DEBUG) {
                        Log.d(TAG, "Scan finished stations : " +
                                (stations == null ? 0 : stations.length));
                    }
                    // In default-database mode, a save count above 0 clears the rescan flag, and
                    // the request finishes later in requestData. A count of 0 or less fails it at
                    // once.
                    if (!useDefaultDB()) {
                        onRequestSuccess(stations);
                    } else {
                        if (mQueryHelper.saveStations(stations) > 0) {
                            FmRadioUtils.setNeedRescan(mContext, false);
                            requestData();
                        } else {
                            onRequestFail("Scan failed,because of station is null!");
                        }
                    }
                    break;

                case 31:
                    if (ContentValuesUtils.hasKeyValue(values, "cmd_key_is_speaker")) {
                        boolean isSpeaker = ContentValuesUtils.getBoolean(values,
                                "cmd_key_is_speaker");
                        onSpeakerStateUpdate(isSpeaker);
                    }
                    break;
                case 34:
                    if (ContentValuesUtils.hasKeyValue(values, "cmd_key_ps")) {
                        String psInfo = ContentValuesUtils.getString(values, "cmd_key_ps");
                        // Uses the station from the latest tune that carried a frequency, or 0 if
                        // none has arrived yet.
                        onPsChanged(mComputeStation, psInfo);
                        if (DEBUG) {
                            Log.d(TAG, "onPsChanged ps : " + psInfo + ",currentStation : "
                                    + mComputeStation);
                        }
                    }

                    break;
                case 35:
                    if (ContentValuesUtils.hasKeyValue(values, "cmd_key_pty")) {
                        byte pty = values.getAsByte("cmd_key_pty");
                        float frequency = ContentValuesUtils.getFloat(values, "cmd_key_frequency");
                    }
                    break;
                case 50:
                    if (ContentValuesUtils.hasKeyValue(values, "cmd_key_sprd_opendev_result")) {
                        boolean isOK = ContentValuesUtils.getBoolean(values,
                                "cmd_key_sprd_opendev_result");
                        onSprdOpenDevResult(isOK);
                        if (DEBUG) {
                            Log.d(TAG, "SprdOpenDev result : " + isOK);
                        }
                    }
                    break;
                default:
                    break;
            }
            // No command sends data back to the server; the reply is always null.
            return null;
        }
    };

    public void cancelAlarm(LocalFmStorageBean bean, String alarmsJson) {
        LocalFmAlarmHelper.cancelAlarm(bean, alarmsJson);
    }

    /**
     * Removes only entries that are the same object, walking backwards so removals do not shift
     * unvisited indices. Any running scan and the timeout are left in place.
     */
    public void cancelRequest(TrFmRequestCallback callback) {
        for (int i = mRequestCallbacks.size() - 1; i >= 0; i--) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            TrFmRequestCallback ref = weakRef.get();
            if (ref == callback) {
                mRequestCallbacks.remove(i);
            }
        }
    }

    /**
     * Pending request callbacks are dropped without being notified. Resetting mInited allows init
     * to run again later, and mPlayManager is left as it was.
     */
    public void exit() {
        if (!mInited) {
            return;
        }
        mInited = false;
        clearRequest();
        ProcessCore.unregisterProcessClient(mProcessClient);
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 12, values);
    }

    public String getClientPackageName() {
        return ProcessConfig.getClientPackageName();
    }

    public Context getContext() {
        return mContext;
    }

    public List<TrFmRadioBean> getData() {
        return RadioDataRepository.getInstance().getRadioList();
    }

    public TrFmPlayManager getPlayManager() {
        return mPlayManager;
    }

    /**
     * Reads the global setting "record_sourceId" with a default of 1, using the context that init
     * stored.
     */
    public int getRecordResourceId() {
        return Settings.Global.getInt(getContext().getContentResolver(),
                "record_sourceId", 1);
    }

    /**
     * Returns early while already initialised. If the app is not registered or the OS lacks
     * support, it logs and returns with nothing set up, leaving getPlayManager() null.
     */
    public TrFmManager init(Context context) {
        // Order matters here. The client package name is stored, and mProcessClient is registered,
        // before ProcessCore.init and before the server is told about this package.
        if (mInited) {
            return this;
        }

        if (context == null) {
            throw new IllegalArgumentException("Context muse be not null!");
        }

        if (!AppRegistrationChecker.isRegistered(context)) {
            Log.e(TAG, context.getPackageName() + " need to register!");
            return this;
        }
        if (!LocalRadioSupportChecker.isSupported(context)) {
            Log.e(TAG, "This os version cannot support local radio!!!");
            return this;
        }
        Log.d(TAG, context.getPackageName() + " init");
        this.mContext = context;
        mPlayManager = new TrFmPlayManager(mContext);
        mQueryHelper = new RadioQueryHelper();
        mInited = true;
        ProcessConfig.setClientPackageName(context.getPackageName());
        ProcessCore.registerProcessClient(mProcessClient);
        ProcessCore.init(context);
        registerServerCallback(context.getPackageName());
        return this;
    }

    public boolean is50KhzSupportOn() {
        return FmRadioUtils.is50KhzSupportOn();
    }

    public boolean isAntennaAvailable(Context context) {
        return FmRadioUtils.isAntennaAvailable(context);
    }

    public boolean isSupportLocalRadio(Context context) {
        return LocalRadioSupportChecker.isSupported(context);
    }

    /**
     * An already registered listener, matched by identity, is not added twice.
     */
    public void registerCallback(TrFmChangedCallback callback) {
        for (int j = 0; j < mCallbacks.size(); j++) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(j);
            TrFmChangedCallback ref = weakRef.get();
            if (ref == callback) {
                return;
            }
        }

        mCallbacks.add(new WeakReference<>(callback));
        // drop references whose callbacks have been collected
        removeCallback(null);
    }

    public void registerLocalFmNotification(LocalFmStorageBean currentPlay, String alarmsJson) {
        ContentValues values = LocalFmAlarmHelper.buildAlarmValues(currentPlay);
        values.put("alarmsJson", alarmsJson);
        LocalFmAlarmHelper.registerNotification(values);
    }

    /**
     * With a null argument, every reference whose listener has been collected matches and is
     * removed.
     */
    public void removeCallback(TrFmChangedCallback callback) {
        Log.v(TAG, "*** unregister callback for " + callback);
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            WeakReference<TrFmChangedCallback> weakRef = mCallbacks.get(i);
            TrFmChangedCallback ref = weakRef.get();
            if (ref == callback) {
                mCallbacks.remove(i);
            }
        }
    }

    public void removeNotification() {
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 18, null);
    }

    /**
     * A callback is ignored when the same object, or any live callback of the same class, is
     * already pending, and it gets no reply of its own. Support, registration and antenna checks
     * fail immediately through onRequestFail, which also fails every earlier pending request. The
     * support check reads the static LocalRadioSupportChecker.sSupported flag.
     */
    public void requestFMRadio(boolean forceScan, TrFmRequestCallback callback) {
        if (DEBUG) {
            Log.d(TAG, "requestLocalData");
        }
        for (int i = 0; i < mRequestCallbacks.size(); i++) {
            WeakReference<TrFmRequestCallback> weakRef = mRequestCallbacks.get(i);
            if (weakRef != null) {
                if (weakRef.get() == callback) {
                    Log.d(TAG, "already added");
                    return;
                } else if (weakRef.get() != null &&
                        weakRef.get().getClass().getName().equals(callback.getClass().getName())) {
                    Log.d(TAG, "already added");
                    return;
                }
            }
        }
        mRequestCallbacks.add(new WeakReference<>(callback));
        if (!LocalRadioSupportChecker.sSupported) {
            onRequestFail(RESPONSE_FAIL_NO_SUPPORT);
            return;
        } else if (!AppRegistrationChecker.isRegistered(mContext)) {
            onRequestFail(RESPONSE_FAIL_NO_PERMISSION);
            return;
        } else if (!FmRadioUtils.isAntennaAvailable(mContext)) {
            onRequestFail(RESPONSE_FAIL_DISABLE_ANTENNA);
            return;
        }

        // fail the request if no result arrives in time
        mHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = MSG_CHECK_REQUEST_DELAY;
        msg.obj = callback;
        // Since all queued messages were removed just before, only one timeout is pending, and
        // each new request restarts the 30-second window for all callers.
        mHandler.sendMessageDelayed(msg, REQUEST_DELAY_DURATION);

        // A query is already running, so this callback waits for its result.
        if (mQueryIng) {
            return;
        }
        mQueryIng = true;
        // For example, forceScan false, no rescan needed and mUseDefaultDB true reads the
        // database. With mUseDefaultDB false, a scan is always started.
        if (forceScan || FmRadioUtils.needRescan(mContext) || !mUseDefaultDB) {
            startScan(mContext);
        } else {
            requestData();
        }
    }

    public void requestIsSpeak() {
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 22, null);
    }

    /**
     * DEBUG is static, so this switches logging for every use of the class.
     */
    public void setDebug(boolean enable) {
        DEBUG = enable;
    }

    public void setSpeakerPhone() {
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 7, null);
    }

    public void setSpeakerPhoneOff() {
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 19, null);
    }

    /**
     * Returns this for chaining. It affects both the path chosen in requestFMRadio and how scan
     * results are reported.
     */
    public TrFmManager setUseDefaultDB(boolean useDefaultDB) {
        this.mUseDefaultDB = useDefaultDB;
        return this;
    }

    public boolean useDefaultDB() {
        return mUseDefaultDB;
    }
}
