/*
 * Holds process-wide shared state: an atomic id counter that starts at 0, and a concurrent map of
 * entries.
 */
package com.cloud.hisavana.sdk;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class RequestIdRegistry {
    public static final AtomicLong nextId = new AtomicLong(0L);
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();
}
