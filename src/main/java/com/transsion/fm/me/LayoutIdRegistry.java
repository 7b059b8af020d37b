/*
 * Shared layout-name to layout-id map read by this package's binder mapper.
 */
package com.transsion.fm.me;

import java.util.HashMap;

public abstract class LayoutIdRegistry {

    public static final HashMap layoutIds = new HashMap(0);
}
