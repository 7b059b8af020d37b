package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

/** The app's live activities, as the activity tracker keeps them ({@link #g}{@code .c()}). */
public final class o0 {
    public static final o0 g = new o0();

    private o0() {
    }

    /** The live activities. */
    public List<Activity> c() {
        return ActivityUtils.getActivityList();
    }
}
