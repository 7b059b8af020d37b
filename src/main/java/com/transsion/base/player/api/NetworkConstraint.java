package com.transsion.base.player.api;

import kotlin.enums.EnumEntryLists;

public enum NetworkConstraint {
  ONLINE,
  METERED,
  OFFLINE;

  /**
   * Built once from values(), so constants keep their declaration order.
   */
  private static final jz.a_2 $ENTRIES = EnumEntryLists.a(values());

  public static jz.a_2 getEntries() {
    return $ENTRIES;
  }
}
