/*
 * Pairs a numeric code with a message. Both are final, so an instance never changes and the shared
 * constants can be reused, while a network failure builds a new instance with the network's own
 * code.
 */
package com.tornetra.common.bean;

/** Why an ad failed to load or show: a code and a message for the logs and the listener. */
public class TAdErrorCode {
    public static final TAdErrorCode ERROR_AD_SOURCE_INIT_FAILED = new TAdErrorCode(30001, "ad source init failed");
    public static final TAdErrorCode ERROR_AD_REQUEST_FAILED = new TAdErrorCode(30002, "ad request failed");
    public static final TAdErrorCode ERROR_FILL_FAILED_WITH_MEDIATION_TIME_OUT = new TAdErrorCode(30004, "fill failed, mediation time out");
    public static final TAdErrorCode ERROR_SHOW_EXCEPTION = new TAdErrorCode(50002, "ad show exception");

    private final int errorCode;
    private final String errorMessage;

    /**
     * There is no equals, so a new instance with code 50002 is not equal to ERROR_SHOW_EXCEPTION;
     * compare getErrorCode values instead.
     */
    public TAdErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "TAdErrorCode{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
