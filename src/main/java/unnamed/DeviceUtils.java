package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device, display, account and theme helpers shared by the screens: sizes in dp, the dark-mode
 * setting, the stored user, headset state, count formatting and the exposure tags that the
 * exposure helpers read from list items.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /** Set by the main screen when it was opened from the palm store. */
    public static boolean isFromPalmStore = false;
    /** True when the plugged headset is a USB type-C one (seen by the last headset check). */
    public static boolean isTypeCDevice = false;
    /** The FM scale bar draws the touch-bar cursor (a thumb icon) instead of a line. */
    public static boolean isTouchBarStyle = false;
    /** The phone runs the XOS/HiOS family, read once from the brand. */
    public static final boolean isHiOs = isHiOs();

    /** dark_mode_status_value: below 2 follows the system, 2 is light, 3 (the default) is dark. */
    private static final String DARK_MODE_FILE = "dark_mode";
    private static final String DARK_MODE_KEY = "dark_mode_status_value";

    private static Context app() {
        return MainApp.getInstance();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- sizes

    /** value rounded half up to the given number of decimals (100 / 205f to 3 gives 0.488). */
    public static float round(int decimals, float value) {
        return new java.math.BigDecimal(Float.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP).floatValue();
    }

    /** A station frequency in tenths of MHz (875 for 87.5) as a value on the FM scale, 875 to 1080. */
    public static float frequencyToScaleValue(int frequency) {
        return Math.max(875, Math.min(1080, frequency));
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full display height including the system bars. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height of the mini player bar that sits above the bottom navigation. */
    public static int getMiniPlayerHeight() {
        return dp2px(64);
    }

    /** Whether the mini player bar shows: something is loaded in the play list. */
    public static boolean miniPlayerState() {
        return PlaylistManager.getInstance().getCurrentInfo() != null;
    }

    /** Whether the context's layout runs right to left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Bottom padding that lists keep free for the floating bottom player. */
    public static int getBottomPlayerHeight() {
        return dp2px(72);
    }

    /** Width in px of text drawn at the given size in sp. */
    public static int getTextWidth(String text, int sp) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(spToPx(sp));
        return (int) Math.ceil(paint.measureText(text));
    }

    public static boolean isPad() {
        return app().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A phone-sized screen (not a tablet). */
    public static boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    // ---------------------------------------------------------------- theme

    public static boolean isDarkMode(Context context) {
        int mode = prefs(context, DARK_MODE_FILE).getInt(DARK_MODE_KEY, 3);
        if (mode < 2) {
            return isSystemNight(context);
        }
        return mode == 3;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    private static boolean isSystemNight(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The "follow the system" value of the dark-mode setting: 1 while the system is dark, else 0. */
    public static int getSystemDarkMode() {
        return isSystemNight(app()) ? 1 : 0;
    }

    /** 1 for the dark theme, 0 for the light one. */
    public static int getCurrentMode() {
        return isDarkMode(app()) ? 1 : 0;
    }

    /** Dark status bar text goes with the light theme. */
    public static boolean isShowBlackStatusBarTxtColor(Context context) {
        return !isDarkMode(context);
    }

    public static int getNormalColorRes(boolean darkMode) {
        return R.color.os_text_secondary_color;
    }

    public static int getSelectedColorRes(boolean darkMode) {
        return darkMode ? R.color.white : R.color.main_title;
    }

    public static int getNormalTitleColorRes(boolean darkMode) {
        return getNormalColorRes(darkMode);
    }

    public static int getSelectedTitleColorRes(boolean darkMode) {
        return getSelectedColorRes(darkMode);
    }

    public static int getTabNormalColorRes(boolean darkMode) {
        return getNormalColorRes(darkMode);
    }

    public static int getTabSelectedColorRes(boolean darkMode) {
        return R.color.c_FFFF8900;
    }

    /** Dominant colour of a cover palette, or the default cover tint when there is none. */
    public static int getDominantColor(Palette palette) {
        int fallback = app().getColor(R.color.c_A5B9C4);
        if (palette == null) {
            return fallback;
        }
        return palette.getDominantColor(fallback);
    }

    /** A darkened muted colour of the palette for page backgrounds. */
    public static int getPaletteColor(Palette palette) {
        int fallback = app().getColor(R.color.c_A5B9C4);
        if (palette == null) {
            return fallback;
        }
        int color = palette.getDarkMutedColor(palette.getMutedColor(palette.getDominantColor(fallback)));
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(hsv[2], 0.6f);
        return Color.HSVToColor(hsv);
    }

    /** Shows the album cover, dimmed, as the page's top background. */
    public static void setTopBackground(Activity activity, ImageView imageView, Bitmap bitmap) {
        if (imageView == null || bitmap == null || bitmap.isRecycled()
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setColorFilter(Color.argb(0x66, 0, 0, 0));
    }

    // ---------------------------------------------------------------- user and device

    /** Stored playing progress (ms) of the item's audio, 0 when it was never played. */
    public static long getPlayProgress(Context context, com.transsion.bean.LiveStreamInfo info) {
        if (info == null) {
            return 0L;
        }
        return com.daldalia.xradio.MediaUtils.getPlayInfo(context, info.getResourceUrl()).first;
    }

    /** The id the server gave this device's user; -1 when none is stored. */
    public static int getUserId(Context context) {
        return prefs(context, "user_id").getInt("user_id_tag", -1);
    }

    /** The chosen religion: 1 Christian, 2 Muslim, 0 none. */
    public static int getUserType(Context context) {
        return prefs(context, "religion_key").getInt("user_type", 0);
    }

    /** Whether today falls in Ramadan, the ninth month of the Islamic calendar. */
    public static boolean isRamadanMode(Context context) {
        return java.time.chrono.HijrahDate.now().get(java.time.temporal.ChronoField.MONTH_OF_YEAR) == 9;
    }

    /** The content mode the chosen religion sets: 1 Christian, 2 Muslim, 0 none. */
    public static int getPlayMode(Context context) {
        return getUserType(context);
    }

    public static boolean isChristianVersion(Context context) {
        return getUserType(context) == 1;
    }

    /** Album requests ask for the bible albums (albumType 1) in the Christian version. */
    public static boolean useAlbumType(Context context) {
        return isChristianVersion(context);
    }

    /** The chosen area's country id; 0 until one is chosen. */
    public static int getCountryId(Context context) {
        return prefs(context, "country_id").getInt("country_id_key", 0);
    }

    public static void saveCountryId(Context context, int id) {
        prefs(context, "country_id").edit().putInt("country_id_key", id).apply();
    }

    public static void saveCountryName(Context context, String name) {
        prefs(context, "country_name").edit().putString("country_name_key", name).apply();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceNo(Context context) {
        return getAndroidId(context);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Device facts sent with the open-page reports. */
    public static String getReportInfo(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|"
                + Locale.getDefault().getCountry() + "|" + getVersionCode(context);
    }

    /** Login-free use: the user set it on the account page. */
    public static boolean hasLocalLogin() {
        return prefs(app(), "login_free").getBoolean("login_free_key", false);
    }

    public static boolean isLoginFree() {
        return hasLocalLogin();
    }

    public static boolean isLikeWithoutLogin() {
        return hasLocalLogin();
    }

    public static boolean isPremium() {
        return prefs(app(), "premium").getBoolean("premium_key", false);
    }

    public static boolean isGdprAccepted(Context context) {
        return prefs(context, "gdpr").getBoolean("gdpr_accepted", false);
    }

    public static boolean isGdprAgreed(Context context) {
        return isGdprAccepted(context);
    }

    public static boolean isMainlandChina(Context context) {
        return "CN".equalsIgnoreCase(context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    public static boolean isTenOrHigher(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The phone's own OS build for markets outside China (the XOS/HiOS family). */
    public static boolean isOverseasOs(Context context) {
        return !isMainlandChina(context) && isHiOs();
    }

    public static boolean isHiOs() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        return brand.contains("tecno") || brand.contains("infinix") || brand.contains("itel");
    }

    /**
     * Reads a boolean switch from a remote-config provider. A missing provider or key counts as off.
     */
    public static boolean isRemoteSwitchOn(Context context, Uri uri, String key) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            int index = cursor.getColumnIndex(key);
            if (index < 0) {
                index = cursor.getColumnIndex("value");
            }
            if (index < 0) {
                return false;
            }
            String value = cursor.getString(index);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            Log.w(TAG, "remote switch " + key + " unreadable: " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- app modes

    /** The simplified FM-only edition of the app. */
    public static boolean isSimplifyVersion() {
        return prefs(app(), "fm_simplify").getBoolean("fm_simplify_mode", false);
    }

    public static boolean isSimplifyMode() {
        return isSimplifyVersion();
    }

    /** The full edition of the app (not the simplified FM-only one). */
    public static boolean isMainVersion(Context context) {
        return !isSimplifyVersion();
    }

    public static boolean isOnlineHidden() {
        return prefs(app(), "fm_simplify").getBoolean("online_hidden", false);
    }

    public static boolean isBottomPlayerDisabled() {
        return isSimplifyVersion();
    }

    public static boolean isGuideSuppressed() {
        return prefs(app(), "guide").getBoolean("guide_shown", false);
    }

    /** Startup work (config, account restore) finished at least once. */
    public static boolean isStartupDone() {
        return prefs(app(), "startup").getBoolean("startup_done", false);
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---------------------------------------------------------------- FM hardware

    /** Spreadtrum/Unisoc chipsets, whose FM runs through their own system service. */
    public static boolean isSprdDevice() {
        String hw = (Build.HARDWARE == null ? "" : Build.HARDWARE).toLowerCase(Locale.ROOT);
        return hw.startsWith("sp") || hw.startsWith("sc") || hw.startsWith("ums") || hw.contains("unisoc");
    }

    public static boolean isSprdServiceAvailable() {
        return isPackageInstalled("com.android.fmradio");
    }

    private static boolean isPackageInstalled(String pkg) {
        try {
            app().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFmSupported() {
        return !isFmDisabled();
    }

    /**
     * A build whose FM pages are left out of the library screens: one where FM is switched off
     * (the "fm_disabled" setting).
     */
    public static boolean isExcludedChannel() {
        return isFmDisabled();
    }

    public static boolean isFmDisabled() {
        return prefs(app(), "fm_config").getBoolean("fm_disabled", false);
    }

    /** MediaTek tuners can record straight from the FM source. */
    public static boolean isFmRecordSourceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isDirectTuneSupported() {
        return true;
    }

    /** Station frequency in MHz to the lists' tenths of a MHz: 87.5 gives 875. */
    public static int toFrequency(float mhz) {
        return Math.round(mhz * 10);
    }

    /** FM needs a wired headset (the antenna): true when one is plugged in. */
    public static boolean isEarphonePlugged() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        boolean plugged = false;
        boolean typeC = false;
        for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                plugged = true;
            } else if (type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                plugged = true;
                typeC = true;
            }
        }
        isTypeCDevice = typeC;
        return plugged;
    }

    public static boolean isHeadsetPlugged() {
        return isEarphonePlugged();
    }

    /** The FM radio can play here: the device has FM and a headset (its antenna) is plugged in. */
    public static boolean isRadioPlayable() {
        return isFmSupported() && isEarphonePlugged();
    }

    /** Whether the app may draw windows over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    /** Opens the system screen where the user lets the app draw over other apps. */
    public static void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static boolean isHeadsetConnected() {
        return isHeadsetPlugged();
    }

    public static boolean isEarphoneConnected() {
        return isEarphonePlugged();
    }

    /** Root folder of the FM recordings on shared storage. */
    public static String getRecordRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Player state for the bead pages: 1 playing, 0 not. */
    public static int getPlayerState() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isMusicActive() ? 1 : 0;
    }

    // ---------------------------------------------------------------- text

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** A cached file on this device rather than a remote stream. */
    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:");
    }

    /** 999 stays as is, 1200 gives 1.2K, 3400000 gives 3.4M. */
    public static String formatPlayCount(long count) {
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 1000000) {
            return trimZero(count / 1000.0) + "K";
        }
        if (count < 1000000000L) {
            return trimZero(count / 1000000.0) + "M";
        }
        return trimZero(count / 1000000000.0) + "B";
    }

    public static String formatCount(long count) {
        return formatPlayCount(count);
    }

    private static String trimZero(double value) {
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** Recording length: 65000 ms gives 01:05, an hour or more gives 01:00:05. */
    public static String formatRecordTime(Context context, long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The text with every occurrence of keyword (ignoring case) in the given colour. */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + lowerKey.length();
        }
        return spannable;
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    // ---------------------------------------------------------------- UI

    public static void setSoftInputVisible(Context context, boolean visible, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Asks the user to grant a permission from the app's system settings page. */
    public static void showPermissionDialog(Activity activity, String message) {
        if (!isActivityValid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .show();
    }

    // ---------------------------------------------------------------- exposure tags

    /**
     * The exposure values of a list item (id, title, type, position ...) kept in one map on the
     * view, read back by the exposure reporting.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getExposureData(View view) {
        Object tag = view.getTag(R.id.exposure_data);
        if (tag instanceof Map) {
            return (Map<String, Object>) tag;
        }
        Map<String, Object> data = new HashMap<>();
        view.setTag(R.id.exposure_data, data);
        return data;
    }

    private static void putExposure(View view, String key, Object value) {
        if (view != null) {
            getExposureData(view).put(key, value);
        }
    }

    public static void setExposureId(View view, int id) {
        putExposure(view, "id", id);
    }

    public static void setIdTag(View view, int id) {
        setExposureId(view, id);
    }

    public static void setExposureAlbumId(View view, int albumId) {
        putExposure(view, "albumId", albumId);
    }

    public static void setExposureParentId(View view, int parentId) {
        putExposure(view, "parentId", parentId);
    }

    public static void setExposureTitle(View view, String title) {
        putExposure(view, "title", title);
    }

    public static void setTitleTag(View view, String title) {
        setExposureTitle(view, title);
    }

    public static void setAlbumIdTag(View view, int id) {
        setExposureAlbumId(view, id);
    }

    public static void setItemIdTag(View view, int id) {
        setIdTag(view, id);
    }

    /** The exposure's source id: the list the row was shown in (e.g. -3 show discovery, -4 hot shows). */
    public static void setSourceTag(View view, int source) {
        putExposure(view, "source", source);
    }

    public static void setExposureItemType(View view, int type) {
        putExposure(view, "type", type);
    }

    public static void setTypeTag(View view, int type) {
        setExposureItemType(view, type);
    }

    /** Module views carry a negative item type (-10 the FM card, -11 the bead row ...). */
    public static void setLayoutOffset(View view, int type) {
        setExposureItemType(view, type);
    }

    public static void updateBackgroundColor(View view, int type) {
        setExposureItemType(view, type);
    }

    public static void setExposurePosition(View view, int position) {
        putExposure(view, "position", position);
    }

    public static void setExposureModuleName(View view, String name) {
        putExposure(view, "moduleName", name);
    }

    public static void setExposureDistributeId(View view, int distributeId) {
        putExposure(view, "distributeId", distributeId);
    }

    public static void setExposureRequestId(View view, String requestId) {
        putExposure(view, "requestId", requestId);
    }

    public static void setExposureAbGroupId(View view, String abGroupId) {
        putExposure(view, "abGroupId", abGroupId);
    }

    /** A recording's length (milliseconds) as 01:05, or 1:01:05 from an hour on. */
    public static String formatDuration(Context context, long millis) {
        return DateFormatter.formatDuration(millis);
    }

    /** A recording's date in the user's locale. */
    public static String formatTime(Context context, long time) {
        return DateFormatter.formatDate(context, time);
    }
}
