package com.cloud.sdk.commonutil.util;

/** Work handed to the SDK's task runner (run on the thread it picks). */
public interface RunCallback {
    void onRun();
}
