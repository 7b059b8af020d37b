/*
 * Holds the shared name-to-layout-id map, created empty, that getLayoutId reads.
 */
package com.transsion.ad;

import java.util.HashMap;

public abstract class DataBindingIds {
  public static final HashMap<String, Integer> nameToIdMap = new HashMap<String, Integer>(0);
}
