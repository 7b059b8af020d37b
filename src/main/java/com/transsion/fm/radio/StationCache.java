/*
 * Exposes one static, unsynchronised HashMap shared across the whole process.
 */
package com.transsion.fm.radio;

import java.util.HashMap;

public abstract class StationCache {
    public static final HashMap cache = new HashMap(0);
}
