package com.cloud.hisavana.sdk.api.adx;

/**
 * An ad view of this SDK. The SDK keeps the view that asked for an ad as the ad's target and finds
 * the host's listener through it.
 */
public interface ViewApi {
}
