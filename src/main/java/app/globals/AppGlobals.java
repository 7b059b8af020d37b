/*
 * Holds process-wide static state for other code to read and assign: a router task, a player
 * listener, a main-thread Handler, a count, a title and a route name.
 */
package app.globals;

import app.deferred.MultiListener;

import android.os.Handler;

import com.blankj.utilcode.util.MainHandler;

public abstract class AppGlobals {

    public static com.therouter.PostedRouteTask router;

    public static MultiListener player;

    /**
     * Read once, when the class is first initialised, so every later read returns that same
     * Handler.
     */
    public static final Handler mainHandler = MainHandler.a;
    public static Integer count;
    public static String title;
    public static String routeName;
}
