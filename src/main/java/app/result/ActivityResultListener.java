package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Told the result an opened activity returned (an ActivityResult, or the picked value); registered
 * for an activity result, it gets the ActivityResult.
 */
public interface ActivityResultListener extends ActivityResultCallback<ActivityResult> {
    void onResult(Object output);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(result);
    }
}
