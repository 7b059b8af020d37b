package com.transsion.lib_web.domain;

import kotlin.enums.a_2;

/**
 * Page load states. ENTRIES is built once from values() in declaration order.
 */
public enum LoadStatus {
  INIT,
  LOADING,
  SUCCESS,
  FAILED,
  SUBSEQUENT;

  private static final jz.a_2 ENTRIES = a_2.a(values());

  public static jz.a_2 getEntries() {
    return ENTRIES;
  }
}
