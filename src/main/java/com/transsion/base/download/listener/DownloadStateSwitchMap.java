/*
 * Builds a table from each DownloadState ordinal to a case number: START 1, WAIT 2, DOWNLOADING 3,
 * PAUSE 4, COMPLETED 5, ERROR 6, REMOVED 7. A switch over download states can then branch on an
 * int.
 */
package com.transsion.base.download.listener;

import com.transsion.base.download.constant.DownloadState;

public abstract class DownloadStateSwitchMap {
   public static final int[] $SwitchMap$com$transsion$base$download$constant$DownloadState;

   static {
      int[] map = new int[DownloadState.values().length];
      // Each entry sits in its own try, so a constant that is missing at run time throws
      // NoSuchFieldError only for that entry. Its slot stays 0 and the rest are still filled.
      try {
         map[DownloadState.START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.WAIT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.DOWNLOADING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.PAUSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.COMPLETED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.ERROR.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.REMOVED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$transsion$base$download$constant$DownloadState = map;
   }
}
