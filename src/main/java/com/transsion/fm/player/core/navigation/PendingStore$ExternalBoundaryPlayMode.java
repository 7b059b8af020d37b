/*
 * Two boundary play modes, FIRST_EP and LAST_EP; getEntries hands back a list built once from
 * values() at class load.
 */
package com.transsion.fm.player.core.navigation;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * 预存模式集合（外部边界播放策略）。
 */
public enum PendingStore$ExternalBoundaryPlayMode {
   FIRST_EP,
   LAST_EP;

   private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

   public static ObjectList getEntries() {
      return $ENTRIES;
   }
}
