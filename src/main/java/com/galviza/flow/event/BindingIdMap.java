/*
 * Holds a shared static map from tag names to layout ids, starting empty.
 */
package com.galviza.flow.event;

import java.util.HashMap;

public abstract class BindingIdMap {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<>(0);
}
