package com.transsion.base.player.api;

import kotlin.enums.a_2;

public enum NetworkConstraint {
  ONLINE,
  METERED,
  OFFLINE;

  /**
   * Built once from values(), so constants keep their declaration order.
   */
  private static final jz.a_2 $ENTRIES = a_2.a(values());

  public static jz.a_2 getEntries() {
    return $ENTRIES;
  }
}
