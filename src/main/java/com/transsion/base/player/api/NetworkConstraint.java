/*
 * Three network conditions; getEntries returns a single list built from values() when the enum is
 * initialized.
 */
package com.transsion.base.player.api;

import kotlin.enums.EnumEntryLists;

public enum NetworkConstraint {
  ONLINE,
  METERED,
  OFFLINE;

  private static final java.util.List $ENTRIES = EnumEntryLists.a(values());

  public static java.util.List getEntries() {
    return $ENTRIES;
  }
}
