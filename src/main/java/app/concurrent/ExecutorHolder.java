/*
 * Holds a static, initially null ExecutorService slot next to a shared lock object.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorHolder {
    public static final Object lock = new Object();
    public static ExecutorService executor;
}
