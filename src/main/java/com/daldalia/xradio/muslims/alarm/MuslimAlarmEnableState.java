/*
 * Bit flags, one per prayer index 0 to 5 in STATE_FLAGS order, tested against the stored
 * enable-state int; a prayer is enabled when its bit is set.
 */
package com.daldalia.xradio.muslims.alarm;

/**
 * Flags for the muslim alarm enable state.
 */

public class MuslimAlarmEnableState {


    public static final int FAJR_STATE         = 0x0001;
    public static final int SUNRISE_STATE      = 0x0002;
    public static final int DHUHR_STATE        = 0x0004;
    public static final int ASR_STATE          = 0x0008;
    public static final int MAGHRIB_STATE      = 0x0010;
    public static final int ISHAA_STATE        = 0x0020;

    public static final int[] STATE_FLAGS = {FAJR_STATE, SUNRISE_STATE, DHUHR_STATE,
        ASR_STATE, MAGHRIB_STATE, ISHAA_STATE
    };

    /**
     * Equals 0x3D: every prayer except index 1.
     */
    public static final int DEFAULT_STATE      =
        FAJR_STATE | ASR_STATE | DHUHR_STATE | MAGHRIB_STATE | ISHAA_STATE;
}
