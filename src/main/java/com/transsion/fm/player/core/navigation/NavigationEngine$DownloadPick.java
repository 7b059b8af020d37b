/*
 * Two pick positions, FIRST and LAST; getEntries returns the same list built once from values() at
 * class load.
 */
package com.transsion.fm.player.core.navigation;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * [NavigationEngine] 下载项选取位置集合。
 */
public enum NavigationEngine$DownloadPick {
   FIRST,
   LAST;

   private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

   public static ObjectList getEntries() {
      return $ENTRIES;
   }
}
