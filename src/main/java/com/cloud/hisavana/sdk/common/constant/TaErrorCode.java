/*
 * Carries a failure as a final numeric code and message, and predefines the shared failures that
 * request, download and show paths hand to RequestListener.onRequestError. Callers also build
 * instances on the fly. For example, LocalCacheRequest passes an HTTP status such as 404 with
 * "download failed", so an errorCode need not fall in the listed ranges. equals is not overridden,
 * so compare failures by errorCode, not by reference or equals.
 */
package com.cloud.hisavana.sdk.common.constant;

import androidx.annotation.NonNull;

/**
 * An ad load or show failure: a numeric code and a message, with the ad SDK's named failures.
 * Codes group by stage: 0 success, 1xxx request, 2xxx show, 3xxx material and download.
 */
public class TaErrorCode {
    /**
     * Code 0 is the only non-failure value; every named failure below has a nonzero code.
     */
    public static final TaErrorCode ERROR_SUCCESS = new TaErrorCode(0, "success");

    /**
     * AdServerRequest reports this both when no server URL is set and when OkHttp fails the call,
     * so it does not prove the device is offline.
     */
    public static final TaErrorCode ERROR_NETWORK_NOT_CONNECTED = new TaErrorCode(1001, "network not connected");
    public static final TaErrorCode ERROR_ONLINE_NEW_REQUEST_TIMEOUT = new TaErrorCode(1002, "online request timeout");
    public static final TaErrorCode ERROR_AD_DEFAULT_DATA_IS_NULL = new TaErrorCode(1003, "default ad data is null");
    public static final TaErrorCode ERROR_AD_OFFLINE_DATA_IS_NULL = new TaErrorCode(1004, "offline ad data is null");
    public static final TaErrorCode ERROR_ADM_IS_NULL = new TaErrorCode(1005, "adm is null");
    public static final TaErrorCode ERROR_ADM_URL_IS_EMPTY = new TaErrorCode(1006, "adm url is empty");
    public static final TaErrorCode ERROR_ADM_SCALE_TAKE_FAILED = new TaErrorCode(1007, "adm scale take failed");

    public static final TaErrorCode ERROR_SHOW_ADBEAN_NULL = new TaErrorCode(2001, "show ad bean is null");
    public static final TaErrorCode ERROR_SHOW_INNER_INVALID = new TaErrorCode(2002, "show inner invalid");
    public static final TaErrorCode ERROR_SHOW_NETWORK_NOT_CONNECTED = new TaErrorCode(2003, "show network not connected");
    public static final TaErrorCode ERROR_SHOW_ADM_LOAD_MATERIAL_ERROR = new TaErrorCode(2004, "show adm load material error");

    public static final TaErrorCode ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY = new TaErrorCode(3001, "material image url is empty");
    /**
     * LocalCacheRequest.downloadImage posts this on the main thread for a null or empty URL,
     * before any work is queued.
     */
    public static final TaErrorCode ERROR_MATERIAL_DOWNLOAD_URL_IS_EMPTY = new TaErrorCode(3002, "material download url is empty");
    public static final TaErrorCode ERROR_MATERIAL_DOWNLOAD_LOCAL_BEAN_NULL = new TaErrorCode(3003, "material local bean is null");
    /**
     * LocalCacheRequest maps any exception during download, decode or file handling to this code,
     * not only a lost connection.
     */
    public static final TaErrorCode ERROR_DOWNLOAD_NO_NETWORK = new TaErrorCode(3004, "download no network");
    public static final TaErrorCode ERROR_DOWNLOAD_MATERIAL_ADS_IS_NULL = new TaErrorCode(3005, "download material ads is null");
    public static final TaErrorCode ERROR_STORE_MATERIAL_TAKE_FAILED = new TaErrorCode(3006, "store material take failed");
    public static final TaErrorCode ERROR_ZIP_MATERIAL_TAKE_FAILED = new TaErrorCode(3008, "zip material take failed");
    public static final TaErrorCode ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED = new TaErrorCode(3009, "zip material decompress failed");
    public static final TaErrorCode ERROR_AD_SPLASH_MATERIAL_IS_NULL = new TaErrorCode(3010, "splash material is null");
    public static final TaErrorCode ERROR_AD_REWARDED_AD_MATERIAL_IS_NULL = new TaErrorCode(3011, "rewarded material is null");
    public static final TaErrorCode ERROR_AD_NATIVE_MATERIAL_DOWNLOAD_IS_NULL = new TaErrorCode(3012, "native material download is null");
    public static final TaErrorCode ERROR_AD_INTERSTITIAL_MATERIAL_IS_NULL = new TaErrorCode(3013, "interstitial material is null");

    /**
     * Both fields are final, so a shared constant's code and message cannot change once it is
     * built.
     */
    public final int errorCode;
    public final String errorMessage;

    public TaErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, ERROR_ADM_IS_NULL prints as TaErrorCode{errorCode=1005, errorMessage='adm
        // is null'}.
        return "TaErrorCode{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
