package com.therouter.router;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's route builder over TheRouter's Navigator: c is the extras bundle the target gets,
 * i() adds a text extra, c(int) adds intent flags, and g() opens the route.
 */
public class RouteBuilder extends Navigator {
    public final Bundle c;

    public RouteBuilder(String path) {
        super(path);
        this.c = getExtras();
    }

    public RouteBuilder i(String key, String value) {
        withString(key, value);
        return this;
    }

    public RouteBuilder c(int flags) {
        addFlags(flags);
        return this;
    }

    /**
     * Opens the route from context (the app's top activity when null). defaults is the bit mask of
     * the arguments left to their defaults (1 the context).
     */
    public static void g(RouteBuilder navigator, Context context, int defaults) {
        navigator.navigation((defaults & 1) != 0 ? null : context);
    }
}
