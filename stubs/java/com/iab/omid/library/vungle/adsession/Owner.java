package com.iab.omid.library.vungle.adsession;

/** Stand-in for the Open Measurement SDK's event owner (native code or nobody) (the ad-measurement SDK isn't available here). */
public enum Owner {
    NATIVE,
    NONE
}
