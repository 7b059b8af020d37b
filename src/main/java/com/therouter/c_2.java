package com.therouter;

import java.util.LinkedList;

/**
 * The router's shared state. {@link #a_5} is the queue of pending navigations that callers read
 * before they build a route.
 */
public final class c_2 {
    public static final LinkedList a_5 = new LinkedList();

    /** The flow task graph: registered and virtual tasks by name. */
    public static final flowtask.FlowTaskExecutor d = new flowtask.FlowTaskExecutor();

    /** Starts the flow task of that name; a virtual one finishes once its dependencies have. */
    public static void c(String taskName) {
        d.findTask(taskName).start();
    }

    private c_2() {
    }
}
