package com.cloud.hisavana.sdk.common.bean;

/**
 * The activation of an ad: the ad's app was opened or installed after its click. Listeners pass
 * it on to the mediation as it came.
 */
public class AdActiveInfo {
}
