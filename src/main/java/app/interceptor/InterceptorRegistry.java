/*
 * Keeps a process-wide list of interceptors, adding each only once. A repeat add, judged by
 * equals, leaves the list unchanged and logs a debug line.
 */
package app.interceptor;

import app.support.AppLogUtils;

import java.util.ArrayList;

import okhttp3.f0_2;

public abstract class InterceptorRegistry {

    public static final ArrayList interceptors = new ArrayList();

    public static void addInterceptor(final f0_2 interceptor) {

        if(!interceptors.contains(interceptor)){
            interceptors.add(interceptor);
            return;
        }
        AppLogUtils.logDebugIfEnabled("InterceptorsManager", "add dump interceptor " + interceptor, false);
    }
}
