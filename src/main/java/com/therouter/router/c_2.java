package com.therouter.router;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's route builder over TheRouter's Navigator: c is the extras bundle the target gets,
 * i() adds a text extra, c(int) adds intent flags, and g() opens the route.
 */
public class c_2 extends Navigator {
    public final Bundle c;

    public c_2(String path) {
        super(path);
        this.c = getExtras();
    }

    public c_2 i(String key, String value) {
        withString(key, value);
        return this;
    }

    public c_2 c(int flags) {
        addFlags(flags);
        return this;
    }

    /**
     * Opens the route from context (the app's top activity when null). defaults is the bit mask of
     * the arguments left to their defaults (1 the context).
     */
    public static void g(c_2 navigator, Context context, int defaults) {
        navigator.navigation((defaults & 1) != 0 ? null : context);
    }
}
