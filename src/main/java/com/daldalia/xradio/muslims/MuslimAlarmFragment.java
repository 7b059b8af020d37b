package com.daldalia.xradio.muslims;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.alarm.MuslimAlarmEnableState;
import com.daldalia.xradio.muslims.alarm.MuslimsAlarmManager;
import com.daldalia.xradio.muslims.alarm.MuslimsAlarmUpdateHandler;
import com.daldalia.xradio.muslims.alarm.UpdateUIEvent;
import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.calculation.CONSTANT;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.daldalia.xradio.muslims.mark_point.MarkedUtils;
import com.daldalia.xradio.muslims.utils.Compass;
import com.daldalia.xradio.muslims.utils.LocationEvent;
import com.daldalia.xradio.muslims.utils.LocationUtils;
import com.daldalia.xradio.muslims.utils.Utils;
import com.velsatec.weathers.bean.CityInfo;
import com.transsion.net.astro.widget.MiddleSeekBar;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsManager;
import unnamed.BaseFragment;
import unnamed.ColorCompat;
import unnamed.LogUtils2;
import unnamed.PermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * Serves as the view of MuslimAlarmContract and as the single click listener for every tappable
 * view on the screen.
 */
public class MuslimAlarmFragment extends BaseFragment implements MuslimAlarmContract.View, View.OnClickListener {

    private static final String TAG = MuslimAlarmFragment.class.getSimpleName();

    public static final String SWITCH_TO_MUSLIMS_ALARM_INTENT_EXTRA = "SWITCH_TO_MUSLIMS_ALARM_INTENT_EXTRA";
    /**
     * Message codes handled by UiHandler; callbacks and observers post them so that view changes
     * happen on the handler's thread.
     */
    private static final int MSG_GET_CITY_INFO_SUCCESS = 1;
    private static final int MSG_GET_CITY_INFO_FAIL = 2;
    private static final int MSG_UPDATE_ALARM = 3;
    private static final int MSG_GPS_OFF = 4;
    private static final int MSG_GET_ALARM_INFO = 5;

    /**
     * Request code passed to PermissionHelper and matched again in onRequestPermissionsResult.
     */
    private static final int LOCATION_CODE = 100;
    private static final int LOCATION_TIMEOUT = 5 * 1000;

    /**
     * Source of stored settings, location, Hijri date and city lookups; it is created in initData,
     * so nothing may use it before then.
     */
    private MuslimAlarmPresenter mPresenter;
    private TextView mDayTV;
    private TextView mMonthTV;
    private TextView mWeekDayTV;
    private TextView mMuslinDayTV;
    private TextView mMuslinMonthTV;
    private TextView mFirstCTV;
    private TextView mSecondCTV;
    private TextView mThirdCTV;
    private TextView mFourthCTV;
    private TextView mFifthCTV;
    private TextView mSixthCTV;
    private TextClock mCurrentTimeTC;
    private TextClock mCurrentTimeAmTC;
    private TextClock mCurrentSecondTC;
    private TextView mFirstNameTV;
    private TextView mSecondNameTV;
    private TextView mThirdNameTV;
    private TextView mFourthNameTV;
    private TextView mFifthNameTV;
    private TextView mSixthNameTV;
    private TextView mFirstAMTV;
    private TextView mSecondAMTV;
    private TextView mThirdAMTV;
    private TextView mFourthAMTV;
    private TextView mFifthAMTV;
    private TextView mSixthAMTV;
    private ImageView mNextAlarmImg;
    private ImageView mMaiJiaImg;
    /**
     * Angle in degrees from mPresenter.getNorthQibla, applied to mMaiJiaImg by
     * setRotateMaiJiaDrawable.
     */
    private float mMaiJiaRotate;
    private FrameLayout mCircleFragment;
    private ConstraintLayout mLocationBackGroundView;
    private TextView mLocationCityTV;
    private TextView mLoadingTV;
    private ImageView muslinSetting;
    private View ivBack;
    private ValueAnimator mValueAnimator;
    /**
     * Starts as 24-hour; initData replaces it with the TextClock's mode, and parseTime,
     * getEditDialogTitle and updateShowAMInfo all branch on it.
     */
    private boolean mIs24Format = true;
    private CityInfo mCityInfo = null;
    /**
     * Latitude, longitude and altitude in that order, either loaded from the presenter or written
     * by handleEvent; null until a saved or fresh fix exists.
     */
    private double[] mLocationInfo = null;
    /**
     * Frames for the animated positioning text, cycled by showLoadingPos.
     */
    private String[] mLoadingText;
    /**
     * Per-alarm on/off flags indexed 0 (fajr) to 5 (ishaa), decoded from the presenter's enable
     * bitmask by parseEffectiveClock.
     */
    private boolean[] mClockStatus = new boolean[CONSTANT.TIME_NAMES.length - 1];
    /**
     * Per-alarm minute offsets with the same indexing; the hour and minute held in
     * mMuslimsAlarmItemHolders already include them, and getMuslimsAlarmUnModifyTime subtracts
     * them back out.
     */
    private int[] mClockModifyTimes = new int[CONSTANT.TIME_NAMES.length - 1];
    /**
     * Written from event-bus background threads and async callbacks and read on the UI thread,
     * hence volatile; initMuslimsAlarm swaps in a whole new vector instead of refilling the old
     * one.
     */
    private volatile Vector<MuAlarm> mMuslimsAlarmItemHolders;
    private Cursor mCursor;
    private LocationUtils mLocationUtils;
    private ImageView mFirstRingImg;
    private ImageView mSecondRingImg;
    private ImageView mThirdRingImg;
    private ImageView mFourthRingImg;
    private ImageView mFifthRingImg;
    private ImageView mSixRingImg;
    /**
     * Built lazily by showOpenGpsDialog and reused for every later prompt.
     */
    private AlertDialog mGpsEnableDialog;
    /**
     * Created along with the fragment, so its messages run on the looper of the thread that
     * constructed it.
     */
    private UiHandler mHandler = new UiHandler(this);
    /**
     * Cached layout direction, compared on locale change to tell whether it flipped.
     */
    private boolean mIsRtl = false;
    private Compass mCompass;

    /**
     * Ends the positioning state: makes the city area tappable again, hides the loading text and
     * stops the animator. Removing the listeners lets showLoadingPos attach exactly one fresh
     * listener next time. The clickable flag also serves as the marker for "positioning in
     * progress" that MSG_GPS_OFF reads.
     */
    private void cancelLoadingPos() {
        mLocationBackGroundView.setClickable(true);
        mLoadingTV.setVisibility(View.INVISIBLE);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Loads the six stored minute offsets from the presenter into mClockModifyTimes; it needs
     * mPresenter, so initData calls it right after creating the presenter.
     */
    private void getClockModifyTime() {
        mClockModifyTimes[0] = mPresenter.getFirstAlarmClockModifyValue();
        mClockModifyTimes[1] = mPresenter.getSecondAlarmClockModifyValue();
        mClockModifyTimes[2] = mPresenter.getThirdAlarmClockModifyValue();
        mClockModifyTimes[3] = mPresenter.getFourthAlarmClockModifyValue();
        mClockModifyTimes[4] = mPresenter.getFifthAlarmClockModifyValue();
        mClockModifyTimes[5] = mPresenter.getSixthAlarmClockModifyValue();
    }

    /**
     * Builds the edit dialog title from the alarm's name, its time without the user's offset, and
     * an AM/PM marker in 12-hour mode only. With no alarm data loaded the time falls back to
     * default_no_pos_time_text; an index outside 0 to 5 leaves the name empty.
     */
    private String getEditDialogTitle(int clockIndex) {
        String clockName = "";
        switch (clockIndex) {
            case 0:
                clockName = getString(R.string.fajr);
                break;
            case 1:
                clockName = getString(R.string.sunrise);
                break;
            case 2:
                clockName = getString(R.string.dhuhr);
                break;
            case 3:
                clockName = getString(R.string.asr);
                break;
            case 4:
                clockName = getString(R.string.maghrib);
                break;
            case 5:
                clockName = getString(R.string.ishaa);
                break;
        }
        // For an alarm stored at 05:10 with a +10 offset this yields 05:00, so the title shows the
        // computed time rather than the shifted one.
        Date alarmUnmodifiedTime = getMuslimsAlarmUnModifyTime(clockIndex);
        String alarmTime = getString(R.string.default_no_pos_time_text);
        String amPm = "";
        if (alarmUnmodifiedTime != null) {
            String[] time = parseTime(alarmUnmodifiedTime);
            alarmTime = time[0];
            if (!mIs24Format) {
                amPm = time[1];
            }
        }
        return getString(R.string.dialog_title, clockName, alarmTime, amPm);
    }

    /**
     * Returns the presenter's enable bitmask with only this alarm's flag changed. OR sets the flag
     * when turning on, and AND with its complement clears it when turning off, so the other
     * alarms' bits stay as they are and repeating a call changes nothing. The result is not stored
     * here; updateAlarmEnableStatus saves it.
     */
    private int getMuslimsAlarmStatusValue(int clockIndex, boolean isOn) {
        int muslimsEnableState = mPresenter.getAlarmEnableState();
        return isOn ? (muslimsEnableState | MuslimAlarmEnableState.STATE_FLAGS[clockIndex])
                : (muslimsEnableState & (~MuslimAlarmEnableState.STATE_FLAGS[clockIndex]));
    }

    /**
     * Rebuilds the unshifted alarm time for today by subtracting the cached offset from the stored
     * hour and minute. It returns null when no alarm data is loaded, and clockIndex must be below
     * the vector's size.
     */
    private Date getMuslimsAlarmUnModifyTime(int clockIndex) {
        if (mMuslimsAlarmItemHolders != null && mMuslimsAlarmItemHolders.size() > 0) {
            MuAlarm alarm = mMuslimsAlarmItemHolders.get(clockIndex);
            int hour = alarm.hour;
            int minute = alarm.minutes;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            int modifyTime = mClockModifyTimes[clockIndex];
            // Offsets picked in the dialog stay within ±60 minutes, so the int product is at most
            // 3,600,000 ms. Example: 05:10 stored with offset +10 gives 05:00, and with offset -15
            // gives 05:25.
            Date date = new Date(calendar.getTime().getTime() - (modifyTime * 1000 * 60));
            return date;
        }
        return null;
    }

    /**
     * Sets each ring icon from mClockStatus; it is called after parseEffectiveClock has refreshed
     * the flags.
     */
    private void initClockStatus() {
        mFirstRingImg.setImageResource(mClockStatus[0] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        mSecondRingImg.setImageResource(mClockStatus[1] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        mThirdRingImg.setImageResource(mClockStatus[2] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        mFourthRingImg.setImageResource(mClockStatus[3] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        mFifthRingImg.setImageResource(mClockStatus[4] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        mSixRingImg.setImageResource(mClockStatus[5] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
    }

    /**
     * Copies the alarms from MuslimsAlarmUpdateHandler's map into a new vector whose positions are
     * then treated as alarm indexes 0 to 5, so they follow the map's iteration order. The vector
     * holds the map's own MuAlarm objects, not copies. This can run on a background thread
     * (handleUpdateUIEvent, the fetch callback), so it touches no views and posts
     * MSG_GET_ALARM_INFO instead; removing any pending copy first folds a burst of calls into one
     * redraw.
     */
    private void initMuslimsAlarm() {
        Vector<MuAlarm> holders = new Vector<>();
        for (Map.Entry<Integer, MuAlarm> entry : MuslimsAlarmUpdateHandler
                .getMuAlarmHashMap().entrySet()) {
            holders.add(entry.getValue());
        }
        mMuslimsAlarmItemHolders = holders;
        mHandler.removeMessages(MSG_GET_ALARM_INFO);
        Message msg = Message.obtain();
        msg.what = MSG_GET_ALARM_INFO;
        mHandler.sendMessage(msg);
    }

    /**
     * Sets the six alarm labels from string resources; the locale receiver runs it again so they
     * pick up the new language.
     */
    private void initMuslimsAlarmName() {
        ((TextView) mView.findViewById(R.id.clockname_1)).setText(R.string.fajr);
        ((TextView) mView.findViewById(R.id.clockname_2)).setText(R.string.sunrise);
        ((TextView) mView.findViewById(R.id.clockname_3)).setText(R.string.dhuhr);
        ((TextView) mView.findViewById(R.id.clockname_4)).setText(R.string.asr);
        ((TextView) mView.findViewById(R.id.clockname_5)).setText(R.string.maghrib);
        ((TextView) mView.findViewById(R.id.clockname_6)).setText(R.string.ishaa);
    }

    /**
     * Judged from the default locale, not from the view hierarchy.
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Formats a signed minute offset for the dialog label. Positive values get a leading "+", zero
     * gets none, and for negatives the sign goes to Utils.getFormattedNumber as its first argument
     * together with the magnitude. The digit count is 2 from 10 upward and 1 below; for example 15
     * gives "+" followed by the formatted 15, and -5 is passed as (true, 5, 1).
     */
    private String modifySeekBarText(int timeMinute) {
        int tempTimeMinute;
        if (timeMinute < 0) {
            tempTimeMinute = -timeMinute;
        } else {
            tempTimeMinute = timeMinute;
        }
        String symbol = timeMinute > 0 ? "+" : "";
        String timeText = Utils.getFormattedNumber(timeMinute < 0, tempTimeMinute, tempTimeMinute >= 10 ? 2 : 1);
        return symbol + timeText;
    }

    /**
     * Formats today's date at the given hour and minute through parseTime.
     */
    private String[] parseAlarmTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return parseTime(c.getTime());
    }

    /**
     * Returns {time, marker}: "HH:mm" with a null marker in 24-hour mode, or "hh:mm" plus the
     * AM/PM marker from pattern "a" otherwise. In an English locale 17:05 becomes {"17:05", null}
     * or {"05:05", "PM"}. Both formats use the default locale.
     */
    private String[] parseTime(Date alarmTime) {
        String[] time = new String[2];
        String clockTime;
        if (mIs24Format) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            clockTime = sdf.format(alarmTime);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            clockTime = sdf.format(alarmTime);
            time[1] = new SimpleDateFormat("a").format(alarmTime);
        }
        time[0] = clockTime;
        return time;
    }

    /**
     * Handles a confirmed dialog change. It computes the new enable bitmask, records the switch
     * for MarkedUtils and analytics under the alarm's ATHENA_NAMES entry, then hands off to
     * updateMuslimsAlarm, which saves state. The recording happens first and does not depend on
     * whether the update later succeeds.
     */
    private void processClickListener(final int clockIndex, final boolean isOn,
                                      final int modifyTime) {
        final int switchValue = getMuslimsAlarmStatusValue(clockIndex, isOn);
        String clockname = CONSTANT.ATHENA_NAMES[clockIndex];
        MarkedUtils.setWorkshipState(clockname, isOn, modifyTime);
        AnalyticsManager.getInstance().reportAlarmSwitch(CONSTANT.ATHENA_NAMES[clockIndex], isOn);
        updateMuslimsAlarm(clockIndex, modifyTime, isOn, switchValue);
    }

    /**
     * Starts a location fix only when both location permissions are granted and location is
     * enabled. Otherwise it shows the open-location dialog, or asks for the permissions, and
     * onRequestPermissionsResult calls back here once both are granted. The fix itself arrives
     * later as a LocationEvent in handleEvent.
     */
    private void requestLocation() {
        Log.d(TAG, "requestLocation");
        if (ColorCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ColorCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (!mLocationUtils.checkLocationEnable()) {
                showOpenGpsDialog();
            } else {
                mLocationCityTV.setText(R.string.positioning);
                showLoadingPos();
                mLocationUtils.requestLocation();
            }
        } else {
            PermissionHelper.requestPermissions(getActivity(), new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, LOCATION_CODE);
        }
    }

    /**
     * Asks MuslimsAlarmUpdateHandler to fetch the alarms. On success initMuslimsAlarm copies and
     * draws them; a failure leaves the screen as it was.
     */
    private void requestMuslimsAlarm() {
        Log.d(TAG, "requestMuslimsAlarm");
        MuslimsAlarmUpdateHandler.getMuslimsAlarms(mContext,
                new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                    @Override
                    public void onFail(int error) {
                    }

                    @Override
                    public void onSuccess() {
                        initMuslimsAlarm();
                    }
                });
    }

    /**
     * Updates the cached offset first, so getMuslimsAlarmUnModifyTime uses the new value at once,
     * and then persists it through the presenter setter for that index.
     */
    private void saveMuslimsModifyTime(int clockIndex, int modifyTime) {
        mClockModifyTimes[clockIndex] = modifyTime;
        switch (clockIndex) {
            case 0:
                mPresenter.putFirstAlarmClockModifyValue(modifyTime);
                break;
            case 1:
                mPresenter.putSecondAlarmClockModifyValue(modifyTime);
                break;
            case 2:
                mPresenter.putThirdAlarmClockModifyValue(modifyTime);
                break;
            case 3:
                mPresenter.putFourthAlarmClockModifyValue(modifyTime);
                break;
            case 4:
                mPresenter.putFifthAlarmClockModifyValue(modifyTime);
                break;
            case 5:
                mPresenter.putSixAlarmClockModifyValue(modifyTime);
                break;
        }
    }

    /**
     * Turns the dial to each new azimuth. A NaN reading makes it stop and discard the current
     * Compass and start a new one with this same listener; setCompassListener builds a new Compass
     * only because the field was set to null first.
     */
    public Compass.CompassListener mCompassListener = new Compass.CompassListener() {
        @Override
        public void onNewAzimuth(float azimuth) {
            if(Float.isNaN(azimuth)) {
                mCompass.stop();
                mCompass = null;
                setCompassListener();
                mCompass.start();
            }else {
                mCircleFragment.setRotation(azimuth);
            }
        }
    };

    /**
     * Creates the Compass only when none exists and attaches mCompassListener; callers must call
     * start themselves.
     */
    private void setCompassListener() {
        if(mCompass == null) {
            mCompass = new Compass(mContext);
        }
        mCompass.setListener(mCompassListener);
    }

    /**
     * Runs view updates on the fragment's thread. The weak reference lets the fragment be
     * collected while messages are still queued; messages that arrive after that are dropped.
     */
    public static class UiHandler extends Handler {
        private WeakReference<MuslimAlarmFragment> mFragment;

        public UiHandler(MuslimAlarmFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MuslimAlarmFragment fragment = mFragment.get();
            if (fragment == null) return;
            switch (msg.what) {
                // msg.obj is the CityInfo from mCityInfoCallback; an empty city name keeps
                // whatever label is already shown.
                case MSG_GET_CITY_INFO_SUCCESS:
                    fragment.cancelLoadingPos();
                    CityInfo cityInfo = (CityInfo) msg.obj;
                    if (!TextUtils.isEmpty(cityInfo.getCityName())) {
                        fragment.mLocationCityTV.setText(cityInfo.getCityName());
                    }
                    break;
                case MSG_GET_CITY_INFO_FAIL:
                    fragment.cancelLoadingPos();
                    break;

                // arg1 is the alarm index and obj the shifted time, both set by
                // updateMuslimsAlarm.
                case MSG_UPDATE_ALARM:
                    fragment.updateClockText(msg.arg1, (Date) msg.obj);
                    break;

                // Shows the last known city if there is one. Otherwise it asks for a tap to
                // refresh, and toasts a failure only if positioning was in progress, since the
                // city area is not clickable while loading.
                case MSG_GPS_OFF:
                    if (fragment.mCityInfo != null && !TextUtils.isEmpty(fragment.mCityInfo.getCityName())) {
                        fragment.mLocationCityTV.setText(fragment.mCityInfo.getCityName());
                    } else {
                        fragment.mLocationCityTV.setText(R.string.click_refresh);
                        if (!fragment.mLocationBackGroundView.isClickable()) {
                            fragment.setToastContent(fragment.getString(R.string.location_fail_alter));
                        }
                    }
                    fragment.cancelLoadingPos();
                    break;
                // Posted by initMuslimsAlarm after each rebuild of the vector; it redraws both
                // calendars, every alarm row and the next-alarm highlight.
                case MSG_GET_ALARM_INFO:
                    fragment.updateDate();
                    fragment.showMuslimsAlarmsInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Fires when the allowed location providers change. It is built with a null Handler, so
     * onChange runs off the UI thread, and the GPS-off case goes through mHandler. GPS turning off
     * stops location updates; GPS turning on closes the prompt dialog if it is still open.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LocationManager locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            mHandler.removeMessages(MSG_GPS_OFF);
            if (!enabled) {
                mLocationUtils.stopLocation();
                mHandler.sendEmptyMessage(MSG_GPS_OFF);
            } else {
                if (mGpsEnableDialog != null && mGpsEnableDialog.isShowing()) {
                    mGpsEnableDialog.dismiss();
                }
            }
        }
    };

    /**
     * Reacts to clock and locale changes for as long as initData's registration lasts.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.d(TAG, "action =" + action);
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_TIME_CHANGED:
                    String dateStr = MuslimAlarmDataRepository.getInstance().getMuslimsClockDate();
                    String currentDateStr = String.format("%tF", new Date(System.currentTimeMillis()));
                    // Alarms are refetched only when no date has been stored or the stored date is
                    // not today's, as "%tF" gives yyyy-MM-dd.
                    if (TextUtils.isEmpty(dateStr) || !dateStr.equals(currentDateStr)) {
                        requestMuslimsAlarm();
                    }
                    break;

                // A new locale can flip the layout direction, which changes the mirrored images
                // that showNextAlarm picks, so the alarms are refetched when that happens. The
                // city is looked up again from the saved coordinates, and the labels are reset
                // from resources.
                case Intent.ACTION_LOCALE_CHANGED:
                    boolean isRtl = isRtl();
                    if (mIsRtl != isRtl) {
                        mIsRtl = isRtl();
                        requestMuslimsAlarm();
                    }
                    if(mLocationInfo != null) {
                        mPresenter.getCityInfo(mLocationInfo[0], mLocationInfo[1], mCityInfoCallback);
                    }
                    initMuslimsAlarmName();
                    break;
            }
        }
    };

    /**
     * Receives the city lookup result. The label is updated through MSG_GET_CITY_INFO_SUCCESS
     * instead of being set here.
     */
    public MuslimAlarmDataSource.GetCityInfoCallback mCityInfoCallback = new MuslimAlarmDataSource.GetCityInfoCallback() {
        @Override
        public void fail(String msg) {
            Log.d(TAG, "GetCityInfoCallback error=" + msg);
            retryGetCityInfo();
        }

        @Override
        public void success(CityInfo info) {
            Log.d(TAG, "GetCityInfoCallback success");
            // A missing city code counts as a failure, because later results are compared by city
            // code.
            if (info == null || TextUtils.isEmpty(info.getCityCode())) {
                retryGetCityInfo();
                return;
            }

            isRetryGetCityInfo = false;
            Message msg = Message.obtain();
            msg.what = MSG_GET_CITY_INFO_SUCCESS;
            msg.obj = info;
            mHandler.sendMessage(msg);

            // Sets the default calculation method for the country on every successful lookup,
            // before checking whether the city changed.
            MuslimAlarmDataRepository.getInstance().initMuslimsDefaultCalculatorMethod(info.getCountryCode());
            // A different city code means a new place: the alarms are refetched, the marker angle
            // is recomputed and the new city is saved. With no previous city, or one without a
            // code, the new one is simply saved; the same city is not saved again.
            if (mCityInfo != null
                    && !info.getCityCode().equals(mCityInfo.getCityCode())) {
                requestMuslimsAlarm();
                mMaiJiaRotate = mPresenter.getNorthQibla();
                setRotateMaiJiaDrawable(mMaiJiaRotate);
                mPresenter.saveCityInfo(info);
                mCityInfo = info;
            } else if (mCityInfo == null
                    || TextUtils.isEmpty(mCityInfo.getCityCode())) {
                mPresenter.saveCityInfo(info);
                mCityInfo = info;
            }
        }
    };

    /**
     * Allows one retry per location fix: handleEvent sets it to true, and the first failure or
     * empty result uses it up.
     */
    public boolean isRetryGetCityInfo = true;

    /**
     * Repeats the lookup once with the saved coordinates; a second failure posts
     * MSG_GET_CITY_INFO_FAIL, which only ends the loading state.
     */
    private void retryGetCityInfo() {
        if (isRetryGetCityInfo) {
            isRetryGetCityInfo = false;
            mPresenter.getCityInfo(mLocationInfo[0], mLocationInfo[1], mCityInfoCallback);
        } else {
            mHandler.sendEmptyMessage(MSG_GET_CITY_INFO_FAIL);
        }
    }

    /**
     * Turns mMaiJiaImg from 0 to the given degrees around its centre over 100 ms. setFillAfter
     * keeps the final angle after the animation, since the view's own rotation is not changed.
     * Each call starts from 0 again, so the angle is absolute rather than added to the previous
     * one.
     */
    private void setRotateMaiJiaDrawable(float rotate) {
        Animation rotateAnimation = new RotateAnimation(0, rotate,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        mMaiJiaImg.startAnimation(rotateAnimation);
    }

    private void setToastContent(String toastString) {
        ToastUtils.showToast(toastString);
    }

    /**
     * Picks which disabled location source to ask for after a failed fix. If the failing provider
     * name contains "gps", GPS is checked first and then network; if it contains "network", the
     * order is reversed. A GPS need opens the settings dialog, and a network need with no network
     * connection shows the network toast. Every other case, including a null or unknown provider,
     * shows the generic failure toast. Example: provider "gps" with GPS on, network off and no
     * connection gives the network toast.
     */
    private void showAlter(String provider) {
        String needProvider = "";
        if (!TextUtils.isEmpty(provider) && provider.contains(LocationManager.GPS_PROVIDER)) {
            if (!mLocationUtils.isGpsEnable()) {
                needProvider = LocationManager.GPS_PROVIDER;
            } else {
                if (!mLocationUtils.isNetworkEnable()) {
                    needProvider = LocationManager.NETWORK_PROVIDER;
                }
            }
        } else if (!TextUtils.isEmpty(provider) && provider.contains(LocationManager.NETWORK_PROVIDER)) {
            if (!mLocationUtils.isNetworkEnable()) {
                needProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                if (!mLocationUtils.isGpsEnable()) {
                    needProvider = LocationManager.GPS_PROVIDER;
                }
            }
        }
        if (!TextUtils.isEmpty(needProvider) && needProvider.contains(LocationManager.GPS_PROVIDER)) {
            showOpenGpsDialog();
        } else if (!TextUtils.isEmpty(needProvider) && !mLocationUtils.isNetworkConnected(getActivity()) && needProvider.contains(LocationManager.NETWORK_PROVIDER)) {
            setToastContent(getString(R.string.network_getCity_fail_alter));
        } else {
            setToastContent(getString(R.string.location_fail_alter));
        }
    }

    /**
     * Opens the per-alarm editor with an on/off switch and a seek bar for the minute offset.
     * Nothing is saved until OK is pressed, and even then only if the switch or the offset differs
     * from the cached values; cancel just closes the dialog.
     */
    private void showEditDialog(final int clockIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DeskClockDialogStyle);

        View view =
                LayoutInflater.from(mContext).inflate(R.layout.edit_muslims_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        final TextView seekbarValueTv = (TextView) view.findViewById(R.id.seekbar_value);
        MiddleSeekBar seekbar = (MiddleSeekBar) view.findViewById(R.id.seekbar);
        final Button okButton = (Button) view.findViewById(R.id.ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        // A one-element array, so the anonymous seek-bar listener can change the chosen offset; it
        // starts at the cached offset.
        final int[] modifyTime = {mClockModifyTimes[clockIndex]};
        seekbar.setOnSeekBarChangeListener(new MiddleSeekBar.onSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MiddleSeekBar seekBar, float progress) {
                // ratio2String turns the bar position into whole minutes within [-60, 60].
                modifyTime[0] = ratio2String(progress);
                seekbarValueTv.setText(modifySeekBarText(modifyTime[0]));
            }
        });
        final Switch switchView = (Switch) view.findViewById(R.id.switch_alarm);
        final boolean preIsOn = mClockStatus[clockIndex];
        Log.d(TAG, "preIsOn=" + preIsOn);
        switchView.setChecked(preIsOn);
        titleTv.setText(getEditDialogTitle(clockIndex));
        seekbarValueTv.setText(modifySeekBarText(modifyTime[0]));
        seekbar.setProgress(modifyTime[0]);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isOn = switchView.isChecked();
                if (preIsOn != isOn || mClockModifyTimes[clockIndex] != modifyTime[0]) {
                    processClickListener(clockIndex, isOn, modifyTime[0]);
                } else {
                    Log.d(TAG, "alarm ring status & modify time no change");
                }
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The layout brings its own OK and cancel buttons. The built-in buttons are looked up only
        // after show, because AlertDialog creates them then, and are hidden.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
    }

    /**
     * Shows the animated loading text and blocks taps on the city area. The animator is built once
     * and reused; an existing one is first cancelled and stripped of its listeners, so only one
     * update listener is ever attached. It counts 0 to 3 each second without end, and the value
     * modulo the frame count picks the text: with three frames, values 0, 1, 2, 3 show frames 0,
     * 1, 2, 0.
     */
    private void showLoadingPos() {
        if (mValueAnimator != null) {
            cancelLoadingPos();
        } else {
            ValueAnimator anim = ValueAnimator.ofInt(0, 3);
            anim.setDuration(1000);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator = anim;
        }
        mLocationBackGroundView.setClickable(false);
        mLoadingTV.setVisibility(View.VISIBLE);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mLoadingTV.setText(mLoadingText[value % mLoadingText.length]);
            }
        });
        mValueAnimator.start();
    }

    /**
     * Fills each row from the stored hour and minute, which already include the user's offset, and
     * sets its ring icon from mClockStatus. With no data nothing changes, and entries past index 5
     * fall outside the switch. In 24-hour mode alarmTime[1] is null, and updateShowAMInfo hides
     * those AM/PM views.
     */
    private void showMuslimsAlarms() {
        if (mMuslimsAlarmItemHolders == null || mMuslimsAlarmItemHolders.size() <= 0) {
            return;
        }
        for (int i = 0; i < mMuslimsAlarmItemHolders.size(); i++) {
            MuAlarm item = mMuslimsAlarmItemHolders.get(i);
            String[] alarmTime = parseAlarmTime(item.hour, item.minutes);
            switch (i) {
                case 0:
                    mFirstCTV.setText(alarmTime[0]);
                    mFirstAMTV.setText(alarmTime[1]);
                    mFirstRingImg.setImageResource(mClockStatus[0] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
                case 1:
                    mSecondCTV.setText(alarmTime[0]);
                    mSecondAMTV.setText(alarmTime[1]);
                    mSecondRingImg.setImageResource(mClockStatus[1] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
                case 2:
                    mThirdCTV.setText(alarmTime[0]);
                    mThirdAMTV.setText(alarmTime[1]);
                    mThirdRingImg.setImageResource(mClockStatus[2] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
                case 3:
                    mFourthCTV.setText(alarmTime[0]);
                    mFourthAMTV.setText(alarmTime[1]);
                    mFourthRingImg.setImageResource(mClockStatus[3] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
                case 4:
                    mFifthCTV.setText(alarmTime[0]);
                    mFifthAMTV.setText(alarmTime[1]);
                    mFifthRingImg.setImageResource(mClockStatus[4] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
                case 5:
                    mSixthCTV.setText(alarmTime[0]);
                    mSixthAMTV.setText(alarmTime[1]);
                    mSixRingImg.setImageResource(mClockStatus[5] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                    break;
            }
        }
    }

    private void showMuslimsAlarmsInfo() {
        showMuslimsAlarms();
        showNextAlarm();
    }

    /**
     * Marks the next alarm with a background chosen from the presenter's nextTimeIndex. In
     * right-to-left layouts indexes 1 and 5 swap images, and so do 2 and 4, mirroring the choice.
     * Indexes 0 and 3 use the same image in both directions, and any other result shows the plain
     * background.
     */
    private void showNextAlarm() {
        Log.d(TAG, "showNextAlarm");
        short index = mPresenter.nextTimeIndex(mMuslimsAlarmItemHolders);
        switch (index) {
            case 0:
                mNextAlarmImg.setImageResource(R.drawable.img_bg_flower0);
                break;
            case 1:
                if (mIsRtl) {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower5);
                } else {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower1);
                }
                break;
            case 2:
                if (mIsRtl) {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower4);
                } else {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower2);
                }
                break;
            case 3:
                mNextAlarmImg.setImageResource(R.drawable.img_bg_flower3);
                break;
            case 4:
                if (mIsRtl) {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower2);
                } else {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower4);
                }
                break;
            case 5:
                if (mIsRtl) {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower1);
                } else {
                    mNextAlarmImg.setImageResource(R.drawable.img_bg_flower5);
                }
                break;
            default:
                mNextAlarmImg.setImageResource(R.drawable.img_bg_flower);
                break;
        }
    }

    /**
     * Builds the location-settings prompt once and reuses it; a prompt that is already open is not
     * shown again, and mGpsMonitor dismisses it when GPS turns on. OK starts the system location
     * settings with new-task flags because the launch goes through mContext; cancel just closes
     * the dialog.
     */
    private void showOpenGpsDialog() {
        if (mGpsEnableDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DeskClockDialogStyle);
            builder.setTitle(getString(R.string.notice));
            builder.setMessage(getString(R.string.gps_location_fail_alter));

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    mContext.startActivity(intent);
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            mGpsEnableDialog = builder.create();
        }

        if (!mGpsEnableDialog.isShowing()) {
            mGpsEnableDialog.show();
        }
    }

    /**
     * Commits a confirmed change: stores the new bitmask, updates the cached flag and ring icon,
     * and saves the offset. updateMuslimsAlarm also calls it directly when no alarm data is
     * loaded, so the choice is kept even without a schedule.
     */
    private void updateAlarmEnableStatus(int clockIndex, int switchValue, boolean isOn, int modifyTime) {
        mPresenter.setAlarmEnableState(switchValue);
        mClockStatus[clockIndex] = isOn;
        updateAlarmRingStatus(clockIndex, isOn);
        saveMuslimsModifyTime(clockIndex, modifyTime);
    }

    private void updateAlarmRingStatus(int clockIndex, boolean isOn) {
        Log.d(TAG, "updateAlarmRingStatus clockIndex=" + clockIndex + ",isOn=" + isOn);
        switch (clockIndex) {
            case 0:
                mFirstRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
            case 1:
                mSecondRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
            case 2:
                mThirdRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
            case 3:
                mFourthRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
            case 4:
                mFifthRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
            case 5:
                mSixRingImg.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                break;
        }
    }

    /**
     * Fills the Gregorian date with String.format in the default locale: %tA gives the weekday
     * name, %tB the month name and %te the day of month without a leading zero.
     */
    private void updateCalendar() {
        Date today = new Date(System.currentTimeMillis());
        String weekDay = String.format("%tA", today);
        String month = String.format("%tB", today);
        String date = String.format("%te", today);
        mMonthTV.setText(month);
        mDayTV.setText(date);
        mWeekDayTV.setText(weekDay);
    }

    /**
     * Writes one row after a successful update, then redraws every row and the next-alarm
     * highlight from the vector, which already holds the new time.
     */
    private void updateClockText(int clockIndex, Date date) {
        String[] dateStr = parseTime(date);
        switch (clockIndex) {
            case 0:
                mFirstCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mFirstAMTV.setText(dateStr[1]);
                }
                break;
            case 1:
                mSecondCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mSecondAMTV.setText(dateStr[1]);
                }
                break;
            case 2:
                mThirdCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mThirdAMTV.setText(dateStr[1]);
                }
                break;
            case 3:
                mFourthCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mFourthAMTV.setText(dateStr[1]);
                }
                break;
            case 4:
                mFifthCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mFifthAMTV.setText(dateStr[1]);
                }
                break;
            case 5:
                mSixthCTV.setText(dateStr[0]);
                if (mIs24Format) {
                    mSixthAMTV.setText(dateStr[1]);
                }
                break;
        }
        showMuslimsAlarmsInfo();
    }

    private void updateDate() {
        updateCalendar();
        updateMuslimCalendar();
    }

    /**
     * Shows the Hijri month name from index 1 and the day from index 2 of the presenter's array; a
     * null array leaves the views as they are. The day must be a plain integer, because
     * Integer.parseInt throws on anything else.
     */
    private void updateMuslimCalendar() {
        String[] dateStr = mPresenter.getHijriDate();
        if (dateStr == null) {
            return;
        }
        mMuslinMonthTV.setText(dateStr[1]);
        int iDay = Integer.parseInt(dateStr[2]);
        String muslimsDay = Utils.getFormattedNumber(false, iDay, iDay >= 10 ? 2 : 1);
        mMuslinDayTV.setText(muslimsDay);
    }

    /**
     * Applies a new switch state and offset. The unshifted time plus the new offset gives the time
     * to schedule, so 05:00 with -10 becomes 04:50. Without loaded alarms only the local state is
     * saved; with fewer than TIME_NAMES.length - 1 alarms nothing is saved at all.
     */
    private void updateMuslimsAlarm(final int clockIndex,
                                    final int modifyTime, final boolean isOn, final int switchValue) {
        Date alarmUnmodifiedTime = getMuslimsAlarmUnModifyTime(clockIndex);
        if (alarmUnmodifiedTime == null) {
            updateAlarmEnableStatus(clockIndex, switchValue, isOn, modifyTime);
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(alarmUnmodifiedTime);
        long modifyTimeInMills =
                alarmUnmodifiedTime.getTime() + modifyTime * 1000 * 60;

        Calendar modifyCal = Calendar.getInstance();
        modifyCal.setTimeInMillis(modifyTimeInMills);
        final Date modifyDate = modifyCal.getTime();

        if (mMuslimsAlarmItemHolders == null
                || mMuslimsAlarmItemHolders.size() < CONSTANT.TIME_NAMES.length - 1) {
            return;
        }

        // Edits the shared MuAlarm in place, the same object held in MuslimsAlarmUpdateHandler's
        // map, before the asynchronous update runs.
        MuAlarm alarm = mMuslimsAlarmItemHolders.get(clockIndex);
        alarm.hour = modifyCal.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = modifyCal.get(Calendar.MINUTE);
        alarm.enabled = isOn;
        MuslimsAlarmUpdateHandler.updateAlarm(mContext, alarm, false, clockIndex,
                new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                    @Override
                    public void onFail(int error) {
                        Log.d(TAG, "updateAlarm onFail");
                    }

                    // The success callback may come off the UI thread, so saving the state goes
                    // through runOnUiThread and the row redraw through MSG_UPDATE_ALARM. With
                    // mActivity null the state is not saved, but the message is still posted.
                    @Override
                    public void onSuccess() {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateAlarmEnableStatus(clockIndex, switchValue, isOn,
                                            modifyTime);
                                }
                            });
                        }
                        Message msg = Message.obtain();
                        msg.what = MSG_UPDATE_ALARM;
                        msg.arg1 = clockIndex;
                        msg.obj = modifyDate;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * In 24-hour mode the AM/PM views become invisible rather than gone, so they keep their space
     * and the rest of the layout stays where it is.
     */
    private void updateShowAMInfo() {
        if (mIs24Format) {
            mFirstAMTV.setVisibility(View.INVISIBLE);
            mSecondAMTV.setVisibility(View.INVISIBLE);
            mThirdAMTV.setVisibility(View.INVISIBLE);
            mFourthAMTV.setVisibility(View.INVISIBLE);
            mFifthAMTV.setVisibility(View.INVISIBLE);
            mSixthAMTV.setVisibility(View.INVISIBLE);
            mCurrentTimeAmTC.setVisibility(View.INVISIBLE);
        } else {
            mFirstAMTV.setVisibility(View.VISIBLE);
            mSecondAMTV.setVisibility(View.VISIBLE);
            mThirdAMTV.setVisibility(View.VISIBLE);
            mFourthAMTV.setVisibility(View.VISIBLE);
            mFifthAMTV.setVisibility(View.VISIBLE);
            mSixthAMTV.setVisibility(View.VISIBLE);
            mCurrentTimeAmTC.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers this on the main thread after mLocationUtils.requestLocation. A fix is
     * saved through the presenter, the city-lookup retry is re-armed and the city is always looked
     * up again; alarms and the marker angle are refreshed first when no city code or no alarms are
     * known. A failed fix tells the user which source to enable and resets the city label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LocationEvent event) {
        Log.d(TAG, "handleEvent");
        mLocationBackGroundView.setClickable(true);
        boolean result = event.getIsLocationSuccess();
        String provider = event.getProvider();
        if (result) {
            Location location = event.getLocationInfo();
            if (mLocationInfo == null) {
                mLocationInfo = new double[3];
            }
            mLocationInfo[0] = location.getLatitude();
            mLocationInfo[1] = location.getLongitude();
            mLocationInfo[2] = location.getAltitude();
            mPresenter.saveLocation(mLocationInfo[0], mLocationInfo[1], mLocationInfo[2]);
            isRetryGetCityInfo = true;
            if ((mCityInfo == null
                    || TextUtils.isEmpty(mCityInfo.getCityCode()))
                    || (mMuslimsAlarmItemHolders == null || mMuslimsAlarmItemHolders.size() == 0)) {
                requestMuslimsAlarm();
                mMaiJiaRotate = mPresenter.getNorthQibla();
                setRotateMaiJiaDrawable(mMaiJiaRotate);
            }
            mPresenter.getCityInfo(mLocationInfo[0], mLocationInfo[1], mCityInfoCallback);
        } else {
            showAlter(provider);
            mLocationCityTV.setText(R.string.click_refresh);
            cancelLoadingPos();
        }
    }

    /**
     * Delivered on a background thread, which is why it only calls initMuslimsAlarm, whose redraw
     * is posted to mHandler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpdateUIEvent(UpdateUIEvent event) {
        Log.d(TAG, "handleUpdateUIEvent");
        if (event.isUpdate()) {
            initMuslimsAlarm();
        }
    }

    /**
     * Order matters: the presenter must exist before the offsets are read, and mLocationUtils
     * before requestLocation. The saved city is shown first; a saved location without a city name
     * starts a lookup with the loading animation. Cached alarms are used only with a named city
     * and exactly six entries in the shared map, otherwise a fresh location request runs.
     */
    @Override
    public void initData() {
        Log.d(TAG, "initData");
        mPresenter = new MuslimAlarmPresenter(getActivity());
        mLoadingText = getResources().getStringArray(R.array.pos_loading_values);
        getClockModifyTime();
        mContext.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false,
                mGpsMonitor);
        setCompassListener();
        mCompass.start();
        mIsRtl = isRtl();
        mLocationInfo = mPresenter.getLocation();
        mCityInfo = mPresenter.getLastSavedCityInfo();
        if (mCityInfo != null
                && !TextUtils.isEmpty(mCityInfo.getCityName())) {
            mLocationCityTV.setText(mCityInfo.getCityName());
        } else if (mLocationInfo != null) {
            mLocationCityTV.setText(R.string.positioning);
            showLoadingPos();
            mPresenter.getCityInfo(mLocationInfo[0], mLocationInfo[1], mCityInfoCallback);
        }
        if (mLocationInfo != null) {
            mMaiJiaRotate = mPresenter.getNorthQibla();
            setRotateMaiJiaDrawable(mMaiJiaRotate);
        }
        mLocationUtils = LocationUtils.getInstance(mContext.getApplicationContext());
        if (mCityInfo != null && !TextUtils.isEmpty(mCityInfo.getCityName())
                && MuslimsAlarmUpdateHandler.getMuAlarmHashMap().size() == 6) {
            initMuslimsAlarm();
        } else {
            requestLocation();
        }

        // initMuslimsAlarm only posts a message, so when initData runs on the handler's thread the
        // row drawing it triggers happens after this method returns, by which time the flags and
        // mIs24Format below are set.
        mClockStatus = parseEffectiveClock();
        initClockStatus();
        IntentFilter filterC = new IntentFilter();
        filterC.addAction(Intent.ACTION_TIME_CHANGED);
        filterC.addAction(Intent.ACTION_LOCALE_CHANGED);
        getActivity().registerReceiver(mIntentReceiver, filterC);
        // Taken from the TextClock so that alarm rows match the clock's 12/24-hour mode.
        mIs24Format = mCurrentTimeTC.is24HourModeEnabled();
        updateShowAMInfo();
        updateDate();
    }

    /**
     * Binds every view and routes taps to onClick; initData writes to these views, so this has to
     * run first.
     */
    @Override
    public void initView() {
        mDayTV = (TextView) mView.findViewById(R.id.day);
        mMonthTV = (TextView) mView.findViewById(R.id.month);
        mWeekDayTV = (TextView) mView.findViewById(R.id.weekDay);
        mLocationCityTV = (TextView) mView.findViewById(R.id.location_city);
        mLocationCityTV.setText(R.string.location_city_unknown);
        mLoadingTV = (TextView) mView.findViewById(R.id.loading);
        mMuslinDayTV = (TextView) mView.findViewById(R.id.day_muslin);
        mMuslinMonthTV = (TextView) mView.findViewById(R.id.month_muslin);
        mFirstCTV = (TextView) mView.findViewById(R.id.time_1);
        mFirstCTV.setOnClickListener(this);
        mSecondCTV = (TextView) mView.findViewById(R.id.time_2);
        mSecondCTV.setOnClickListener(this);
        mThirdCTV = (TextView) mView.findViewById(R.id.time_3);
        mThirdCTV.setOnClickListener(this);
        mFourthCTV = (TextView) mView.findViewById(R.id.time_4);
        mFourthCTV.setOnClickListener(this);
        mFifthCTV = (TextView) mView.findViewById(R.id.time_5);
        mFifthCTV.setOnClickListener(this);
        mSixthCTV = (TextView) mView.findViewById(R.id.time_6);
        mSixthCTV.setOnClickListener(this);
        mFirstNameTV = (TextView) mView.findViewById(R.id.clockname_1);
        mFirstNameTV.setOnClickListener(this);
        mSecondNameTV = (TextView) mView.findViewById(R.id.clockname_2);
        mSecondNameTV.setOnClickListener(this);
        mThirdNameTV = (TextView) mView.findViewById(R.id.clockname_3);
        mThirdNameTV.setOnClickListener(this);
        mFourthNameTV = (TextView) mView.findViewById(R.id.clockname_4);
        mFourthNameTV.setOnClickListener(this);
        mFifthNameTV = (TextView) mView.findViewById(R.id.clockname_5);
        mFifthNameTV.setOnClickListener(this);
        mSixthNameTV = (TextView) mView.findViewById(R.id.clockname_6);
        mSixthNameTV.setOnClickListener(this);
        mFirstAMTV = (TextView) mView.findViewById(R.id.tv_pm1);
        mFirstAMTV.setOnClickListener(this);
        mSecondAMTV = (TextView) mView.findViewById(R.id.tv_pm2);
        mSecondAMTV.setOnClickListener(this);
        mThirdAMTV = (TextView) mView.findViewById(R.id.tv_pm3);
        mThirdAMTV.setOnClickListener(this);
        mFourthAMTV = (TextView) mView.findViewById(R.id.tv_pm4);
        mFourthAMTV.setOnClickListener(this);
        mFifthAMTV = (TextView) mView.findViewById(R.id.tv_pm5);
        mFifthAMTV.setOnClickListener(this);
        mSixthAMTV = (TextView) mView.findViewById(R.id.tv_pm6);
        mSixthAMTV.setOnClickListener(this);
        mNextAlarmImg = (ImageView) mView.findViewById(R.id.iv_alarm_bg);
        mCurrentTimeTC = (TextClock) mView.findViewById(R.id.tv_current_time);
        mCurrentSecondTC = (TextClock) mView.findViewById(R.id.tv_seconds);
        mCurrentTimeAmTC = (TextClock) mView.findViewById(R.id.tv_am);
        mMaiJiaImg = (ImageView) mView.findViewById(R.id.img_maijia);
        mCircleFragment = (FrameLayout) mView.findViewById(R.id.circle_fragment);
        mFirstRingImg = (ImageView) mView.findViewById(R.id.img_ring1);
        mFirstRingImg.setOnClickListener(this);
        mSecondRingImg = (ImageView) mView.findViewById(R.id.img_ring2);
        mSecondRingImg.setOnClickListener(this);
        mThirdRingImg = (ImageView) mView.findViewById(R.id.img_ring3);
        mThirdRingImg.setOnClickListener(this);
        mFourthRingImg = (ImageView) mView.findViewById(R.id.img_ring4);
        mFourthRingImg.setOnClickListener(this);
        mFifthRingImg = (ImageView) mView.findViewById(R.id.img_ring5);
        mFifthRingImg.setOnClickListener(this);
        mSixRingImg = (ImageView) mView.findViewById(R.id.img_ring6);
        mSixRingImg.setOnClickListener(this);
        ((TextView) mView.findViewById(R.id.feedback)).setOnClickListener(this);
        mLocationBackGroundView = (ConstraintLayout) (mView.findViewById(R.id.center));
        mLocationBackGroundView.setOnClickListener(this);
        muslinSetting = (ImageView) mView.findViewById(R.id.muslin_setting);
        muslinSetting.setOnClickListener(this);
        ivBack = mView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        AnalyticsManager.getInstance().reportPageShow();
    }

    /**
     * Schedules the midnight alarm job only while the repository's persisted flag is unset, then
     * sets the flag so later attaches skip it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!MuslimAlarmDataRepository.getInstance().getAlarmManagerInited()) {
            MuslimsAlarmManager.startMidnightAlarmSetting(mContext);
            MuslimAlarmDataRepository.getInstance().putAlarmManagerInited(true);
        }
    }

    @Override
    public int onBindLayout() {
        return R.layout.muslims_clock_layout;
    }

    /**
     * The four views of a row (time, name, ring icon and AM/PM label) all open the same editor;
     * the city area starts a new location request.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.time_1:
            case R.id.clockname_1:
            case R.id.img_ring1:
            case R.id.tv_pm1:
                showEditDialog(0);
                break;
            case R.id.time_2:
            case R.id.clockname_2:
            case R.id.img_ring2:
            case R.id.tv_pm2:
                showEditDialog(1);
                break;
            case R.id.time_3:
            case R.id.clockname_3:
            case R.id.img_ring3:
            case R.id.tv_pm3:
                showEditDialog(2);
                break;
            case R.id.time_4:
            case R.id.clockname_4:
            case R.id.img_ring4:
            case R.id.tv_pm4:
                showEditDialog(3);
                break;
            case R.id.time_5:
            case R.id.clockname_5:
            case R.id.img_ring5:
            case R.id.tv_pm5:
                showEditDialog(4);
                break;
            case R.id.time_6:
            case R.id.clockname_6:
            case R.id.img_ring6:
            case R.id.tv_pm6:
                showEditDialog(5);
                break;
            case R.id.iv_back:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.center:
                MarkedUtils.setLocation("location");
                requestLocation();
                break;
            case R.id.muslin_setting:
                startActivity(new Intent(mActivity, MuslimAlarmSettingActivity.class));
                break;
        }
    }

    /**
     * Undoes initData's setup: stops the compass, unregisters the observer and the receiver, and
     * clears every queued message so UiHandler does no work after destruction. The try block stops
     * one failing step, such as unregistering a receiver that is not registered, from crashing,
     * but the steps after it are then skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mCityInfoCallback = null;
            if (mCompass != null) {
                mCompass.stop();
            }
            mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
            mHandler.removeMessages(MSG_GET_CITY_INFO_FAIL);
            mHandler.removeMessages(MSG_GET_CITY_INFO_SUCCESS);
            mHandler.removeMessages(MSG_UPDATE_ALARM);
            mHandler.removeMessages(MSG_GPS_OFF);
            mHandler.removeMessages(MSG_GET_ALARM_INFO);
            cancelLoadingPos();
            if (mValueAnimator != null) {
                mValueAnimator = null;
            }
            mContext.unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both permissions were requested under LOCATION_CODE; when both are granted requestLocation
     * runs again. Otherwise the toast appears only when shouldShowRequestPermissionRationale for
     * coarse location returns false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else if (!PermissionHelper.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !PermissionHelper.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                setToastContent(getString(R.string.grant_permission_alter));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decodes the presenter's bitmask into flags for indexes 0 to 5, where an index is on when its
     * STATE_FLAGS bit is set; it reverses what getMuslimsAlarmStatusValue encodes.
     */
    public boolean[] parseEffectiveClock() {
        int bitSum = mPresenter.getAlarmEnableState();
        boolean[] booleans = new boolean[CONSTANT.TIME_NAMES.length - 1];
        for (int i = 0; i <= 5; i++) {
            if ((bitSum & (MuslimAlarmEnableState.STATE_FLAGS[i])) > 0) {
                booleans[i] = true;
            } else {
                booleans[i] = false;
            }
        }
        return booleans;
    }

    // Maps the seek bar ratio to a minute offset clamped to [-60, 60].
    public int ratio2String(float ratio) {
        // Maps the ratio linearly from 0..1 onto -61..61 minutes. Example: 0.75 gives 30.5,
        // rounded to 31; 0.5 gives 0; 0 gives -61, which is clamped to -60.
        final float minutes = 2.0f * 61.0f * ratio - 61.0f;
        // A dead zone snaps anything within 0.99 of zero to 0 so the middle of the bar means no
        // offset; ratio 0.505 gives 0.61, which would round to 1, but returns 0.
        if (Math.abs(minutes) < 0.99) return 0;
        if (Math.abs(minutes) > 60.0f) {
            if (minutes > 0.0f) {
                return 60;
            }
            return -60;
        }
        return Math.round(minutes);
    }
}
