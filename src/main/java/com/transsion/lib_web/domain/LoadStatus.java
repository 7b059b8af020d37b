package com.transsion.lib_web.domain;

import kotlin.enums.EnumEntryLists;

/**
 * Page load states. ENTRIES is built once from values() in declaration order.
 */
public enum LoadStatus {
  INIT,
  LOADING,
  SUCCESS,
  FAILED,
  SUBSEQUENT;

  private static final jz.a_2 ENTRIES = EnumEntryLists.a(values());

  public static jz.a_2 getEntries() {
    return ENTRIES;
  }
}
