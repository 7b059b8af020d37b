package com.iab.omid.library.mmadbridge.adsession;

/** Stand-in for the Open Measurement SDK's device category: a phone, a connected TV or another device (the ad-measurement SDK isn't available here). */
public enum DeviceCategory {
    CTV,
    MOBILE,
    OTHER
}
