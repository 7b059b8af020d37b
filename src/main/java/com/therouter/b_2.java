package com.therouter;

/** The posted task under the name the player's download and preload code use. */
public class b_2 extends RouteRunnable {
    public b_2(String value, int kind) {
        super(value, kind);
    }
}
