/*
 * Static FM helpers that convert raw integer station values to decimal frequencies and back, and
 * format them. They also read saved stations from a cursor into LiveStreamInfo beans and probe
 * system properties for headset, antenna and board support. The permission dialog built here
 * routes the user to the app's settings. The 50 kHz support property picks the scale everywhere:
 * raw values are hundredths when it is set and tenths otherwise.
 */
package com.transsion.fm.radio.utils;

import android.app.AlertDialog;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.fm.radio.R;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.Locale;

import app.utils.AppUtils;
import app.ui2.MultiStateHolder;

public abstract class FmUtils2 {
	public static AudioManager audioManager;
	/**
	 * Read once at class load; true only when the Type-C headset vendor property equals "1".
	 */
	public static final boolean hasTypeCHeadset;

	static {
		AppUtils.getSystemProperty("ro.tranos.type", "itel").contains("hios");
		AppUtils.getSystemProperty("ro.tranos.type", "itel").contains("xos");
		if (AppUtils.getSystemProperty("ro.vendor.tran.trans_typecheadset", "0").equals("1")) {
			hasTypeCHeadset = true;
		} else {
			hasTypeCHeadset = false;
		}
	}

	/**
	 * Pads a single digit with a leading zero. 7 gives "07" and 12 gives "12", while negatives
	 * such as -3 stay unpadded as "-3".
	 */
	public static String formatTwoDigits(long value) {
		StringBuilder builder = new StringBuilder();
		if (value >= 0L && value < 10L) {
			builder.append("0");
		}
		builder.append(value);
		return builder.toString();
	}

	/**
	 * With 50 kHz support, raw 10150 gives 101.5; without it, raw 1015 gives 101.5.
	 */
	public static float toFrequency(int value) {
		float frequency;
		if (AppUtils.getSystemBoolean("ro.mtk_fm_50khz_support")) {
			frequency = (float) value;
			float divisor = 100.0F;
			frequency /= divisor;
		} else {
			frequency = (float) value;
			frequency /= 10.0F;
		}

		return frequency;
	}

	public static int toRawFrequency(float freqVal) {
		int raw;
		float multiplier;
		if (AppUtils.getSystemBoolean("ro.mtk_fm_50khz_support")) {
			multiplier = 100.0F;
		} else {
			multiplier = 10.0F;
		}

		// At the tenths scale, 101.5 becomes 1015. The int cast drops any fraction instead of
		// rounding.
		raw = (int) ((float) freqVal * multiplier);
		return raw;
	}

	public static ArrayList readStations(Cursor cursor) {
		ArrayList stations = new ArrayList();
		// A null or empty cursor yields an empty list. The cursor is not closed here, so the
		// caller must close it.
		if (cursor != null && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); ++i) {
				LiveStreamInfo info = new LiveStreamInfo();
				cursor.moveToPosition(i);
				int frequency = cursor.getInt(cursor.getColumnIndex("frequency"));
				int favorite = cursor.getInt(cursor.getColumnIndex("is_favorite"));
				String programService = cursor.getString(cursor.getColumnIndex("program_service"));
				// The formatted frequency, for example "101.5" for raw 1015, serves as both the
				// station name and the resource URL.
				String name = formatFrequency(frequency);
				info.setFrequency(frequency);
				info.setStationName(name);
				info.setPs(programService);
				boolean liked;
				// Any nonzero is_favorite value counts as liked.
				if (favorite != 0) {
					liked = true;
				} else {
					liked = false;
				}

				info.setLike(liked);
				info.setResourceUrl(name);
				info.setLiveExtra(false);
				info.setShows(false);
				stations.add(info);
			}
		}

		return stations;
	}

	public static String formatFrequency(int inputValue) {
		String formatted;
		float frequency;
		if (AppUtils.getSystemBoolean("ro.mtk_fm_50khz_support")) {
			Object[] args = new Object[1];
			// Locale.ENGLISH keeps '.' as the decimal separator even on devices whose locale uses
			// a comma.
			Locale locale = Locale.ENGLISH;
			frequency = (float) inputValue / 100.0F;
			args[0] = Float.valueOf(frequency);
			formatted = String.format(locale, "%.2f", args);
		} else {
			Object[] args = new Object[1];
			Locale locale = Locale.ENGLISH;
			frequency = (float) inputValue / 10.0F;
			args[0] = Float.valueOf(frequency);
			formatted = String.format(locale, "%.1f", args);
		}

		return formatted;
	}

	/**
	 * Returns true when any antenna-support property says so. Otherwise, or if reading those
	 * properties throws, it reports whether a wired headset is on, looking up the AudioManager
	 * once and caching it in the static field.
	 */
	public static boolean isHeadsetConnected() {
		try {
			if (AppUtils.getSystemBoolean("ro.device.support.antenna")
					|| AppUtils.getSystemProperty("ro.vendor.tran_short_antenna_support", "0").equals("1")
					|| AppUtils.getSystemProperty("ro.tran_short_antenna_support", "0").equals("1")) {
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		if (audioManager == null) {
			audioManager = (AudioManager) com.blankj.utilcode.util.CommonUtils.f().getSystemService("audio");
		}

		return audioManager.isWiredHeadsetOn();
	}

	/**
	 * True when the board platform property contains "sp" or "ums"; the default "none" contains
	 * neither.
	 */
	public static boolean isSpreadtrumPlatform() {
		boolean result = false;
		boolean value = AppUtils.getSystemProperty("ro.board.platform", "none").contains("sp");
		if (value) {
			return true;
		}
		else {
			value = AppUtils.getSystemProperty("ro.board.platform", "none").contains("ums");
			if (value) {
				result = true;
			}

			return result;
		}
	}

	public static boolean isAndroid10OrBelow() {
		int version = Build.VERSION.SDK_INT;
		// SDK level 29 is Android 10.
		return version <= 29;
	}

	public static void showPermissionDialog(final AppCompatActivity activity, String msg) {

		// A dialog is never shown on a destroyed or finishing activity.
		if (activity.isDestroyed() || activity.isFinishing()) {
			return;
		}


		// A one-element array lets both button listeners write the same flag: cancel sets it false
		// and go-to-settings sets it true.
		final boolean[] resultFlag = new boolean[]{false};
		MultiStateHolder builder = new MultiStateHolder(activity, 0);


		DialogParams params = (DialogParams) builder.extra;
		int tipsResId = R.string.permission_title;
		params.title = params.context.getText(tipsResId);
		params.message = msg;
		int cancelTextResId = R.string.button_cancel;
		DialogClickListener listener = new DialogClickListener(resultFlag, 0);
		params.neutralText = params.context.getText(cancelTextResId);
		params.neutralListener = listener;

		int positiveResId = R.string.go_setting;
		PermissionSettingsClickListener changeListener = new PermissionSettingsClickListener(resultFlag, activity);
		params.positiveText = params.context.getText(positiveResId);
		params.positiveListener = changeListener;


		PromptDialog alertDialog = builder.buildDialog();
		alertDialog.setCanceledOnTouchOutside(true);
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}

		// The button is looked up after show(), and the null check skips recoloring when there is
		// no positive button view.
		if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.c_FFFF8900));
		}

	}

}
