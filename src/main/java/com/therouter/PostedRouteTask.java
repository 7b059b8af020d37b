package com.therouter;

/** The posted task under the name the player's download and preload code use. */
public class PostedRouteTask extends RouteRunnable {
    public PostedRouteTask(String value, int kind) {
        super(value, kind);
    }
}
