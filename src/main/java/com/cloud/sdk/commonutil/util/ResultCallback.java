package com.cloud.sdk.commonutil.util;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Told the result of a request (an activity result, a picked item...); registered for an activity
 * result, it gets the ActivityResult.
 */
public interface ResultCallback extends ActivityResultCallback<ActivityResult> {
    void onResult(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(result);
    }
}
