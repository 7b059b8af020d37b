package app.context2;

import android.content.Context;

import com.dorverix.crossprocess.ProcessCore;

import java.util.ArrayList;

/**
 * Keeps two static fields shared across the process: a list of ProcessCore clients and an
 * application Context.
 */
public abstract class ContextHolder {
    public static final ArrayList<ProcessCore.IProcessClient> cachedItems = new ArrayList<>();
    public static Context appContext;
}
