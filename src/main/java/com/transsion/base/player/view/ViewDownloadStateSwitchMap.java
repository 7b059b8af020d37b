/*
 * Case numbers for download states in the player views: DOWNLOADING 1, WAIT 2, START 3 and
 * COMPLETED 4. PAUSE, ERROR, REMOVED and any state not listed stay 0 and reach a switch's default
 * branch.
 */
package com.transsion.base.player.view;

import com.transsion.base.download.constant.DownloadState;

public abstract class ViewDownloadStateSwitchMap {
   public static final int[] $SwitchMap$com$transsion$base$download$constant$DownloadState;

   static {
      int[] map = new int[DownloadState.values().length];
      try {
         map[DownloadState.DOWNLOADING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.WAIT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.START.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[DownloadState.COMPLETED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$transsion$base$download$constant$DownloadState = map;
   }
}
