package app.context2;

import android.content.Context;

import java.util.ArrayList;

public abstract class ContextHolder {
    /**
     * Shared static state, visible to every caller in the process.
     */
    public static final ArrayList cachedItems = new ArrayList();
    /**
     * Stays null until something assigns it.
     */
    public static Context appContext;
}
