package com.transsion.base.deps.utils;

import android.app.Activity;

/**
 * Called on each activity resume with the activity that resumed.
 */
public interface ActivityResumeListener {
    void onActivityResumed(Activity activity);
}
