package com.iab.omid.library.vungle.adsession;

/** Stand-in for the Open Measurement SDK's impression type (who defines it) (the ad-measurement SDK isn't available here). */
public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
