package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' paid-event callback: told what an impression earned. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
