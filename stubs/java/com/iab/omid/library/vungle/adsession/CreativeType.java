package com.iab.omid.library.vungle.adsession;

/** Stand-in for the Open Measurement SDK's creative type (who defines it) (the ad-measurement SDK isn't available here). */
public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
