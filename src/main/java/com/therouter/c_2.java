package com.therouter;

import java.util.LinkedList;

/**
 * The router's shared state. {@link #a_5} is the queue of pending navigations that callers read
 * before they build a route.
 */
public final class c_2 {
    public static final LinkedList a_5 = new LinkedList();

    private c_2() {
    }
}
