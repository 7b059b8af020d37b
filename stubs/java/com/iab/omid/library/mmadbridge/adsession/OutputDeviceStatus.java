package com.iab.omid.library.mmadbridge.adsession;

/** Stand-in for the Open Measurement SDK's output device status: whether a connected TV's output device was found (the ad-measurement SDK isn't available here). */
public enum OutputDeviceStatus {
    UNKNOWN,
    NOT_DETECTED
}
