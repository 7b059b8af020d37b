/*
 * Five load states, from INIT through SUBSEQUENT; getEntries returns the list built once from
 * values().
 */
package com.transsion.lib_web.domain;

import kotlin.enums.EnumEntryLists;

public enum LoadStatus {
  INIT,
  LOADING,
  SUCCESS,
  FAILED,
  SUBSEQUENT;

  private static final java.util.List ENTRIES = EnumEntryLists.a(values());

  public static java.util.List getEntries() {
    return ENTRIES;
  }
}
