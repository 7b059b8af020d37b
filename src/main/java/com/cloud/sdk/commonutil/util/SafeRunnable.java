package com.cloud.sdk.commonutil.util;


/** Work run with its failures caught by the runner. */
public interface SafeRunnable {
    void onRun();
}
