package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward item (what a rewarded ad grants the user). */
public interface RewardItem {
}
