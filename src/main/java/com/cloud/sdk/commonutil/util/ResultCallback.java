package com.cloud.sdk.commonutil.util;

/** Told the result of a request (an activity result, a picked item...). */
public interface ResultCallback {
    void onResult(Object result);
}
