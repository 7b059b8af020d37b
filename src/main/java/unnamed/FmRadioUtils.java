package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Tuner arithmetic and the stored rescan flag of the FM radio. */
public class FmRadioUtils {
    private static final String PREFS = "fm_radio";
    private static final String KEY_NEED_RESCAN = "need_rescan";

    /** Frequency in MHz to the station number in tenths of a MHz: 87.5 gives 875. */
    public static int frequencyToStation(float frequency) {
        return Math.round(frequency * 10);
    }

    /** Station number in tenths of a MHz to MHz: 875 gives 87.5. */
    public static float stationToFrequency(int station) {
        return station / 10f;
    }

    /** The tuner here steps by 100 kHz (stations in tenths of a MHz); the 50 kHz raster is off. */
    public static boolean is50KhzSupportOn() {
        return false;
    }

    /** The wired headset is the FM antenna. */
    @SuppressWarnings("deprecation")
    public static boolean isAntennaAvailable(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn();
    }

    /** True until a scan has completed once (and again after setNeedRescan(true)). */
    public static boolean needRescan(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NEED_RESCAN, true);
    }

    public static void setNeedRescan(Context context, boolean needRescan) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NEED_RESCAN, needRescan).apply();
    }
}
