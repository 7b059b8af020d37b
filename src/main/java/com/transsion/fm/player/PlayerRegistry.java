/*
 * Holds a single static raw HashMap, shared process-wide, starting empty.
 */
package com.transsion.fm.player;

import java.util.HashMap;

public abstract class PlayerRegistry {
    public static final HashMap registry = new HashMap(0);
}
