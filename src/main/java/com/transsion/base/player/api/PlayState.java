/*
 * Five playback states; getEntries returns the same list on each call, built once from values() at
 * class initialization.
 */
package com.transsion.base.player.api;

import kotlin.enums.EnumEntryLists;

public enum PlayState {
  IDLE,
  BUFFERING,
  PLAYING,
  PAUSED,
  ERROR;

  private static final java.util.List $ENTRIES = EnumEntryLists.a(values());

  public static java.util.List getEntries() {
    return $ENTRIES;
  }
}
