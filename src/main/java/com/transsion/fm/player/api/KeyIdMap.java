/*
 * Holds a shared map from tag names to layout ids, created empty.
 */
package com.transsion.fm.player.api;

import java.util.HashMap;

public abstract class KeyIdMap {

  public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(0);
}
