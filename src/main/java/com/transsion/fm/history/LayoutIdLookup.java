/*
 * Holds the shared name-to-layout-id map that the history module's mapper reads.
 */
package com.transsion.fm.history;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap layoutIds = new HashMap(0);
}
