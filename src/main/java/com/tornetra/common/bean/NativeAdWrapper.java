package com.tornetra.common.bean;

import android.os.Bundle;

import com.tornetra.common.base.BaseNative;

/** A network's native ad object and the executor that loaded it, with its validity checks. */
public abstract class NativeAdWrapper {
    private final Object nativeAd;
    private final BaseNative adImpl;

    public NativeAdWrapper(Object nativeAd, BaseNative adImpl) {
        this.nativeAd = nativeAd;
        this.adImpl = adImpl;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public BaseNative getAdImpl() {
        return adImpl;
    }

    public abstract boolean isImageValid();

    public abstract boolean isIconValid();

    public abstract boolean isMaterielValid();

    /** Whether the network has invalidated the ad; a network without expiry keeps its ads. */
    public boolean isExpired() {
        return false;
    }

    public abstract void destroy();

    public abstract Bundle getTrackBundle();
}
