/*
 * Turns a DataLoadDirection ordinal into a case number: INIT gives 1, FORWARD 2, BACKWARD 3, and
 * any other constant 0.
 */
package com.transsion.fm.player.dialog;

import com.transsion.fm.player.api.DataLoadDirection;

// Maps DataLoadDirection ordinals to the case indices of a switch over that enum.
public abstract class DataLoadDirectionSwitchMap {
   public static final int[] $SwitchMap$com$transsion$fm$player$api$DataLoadDirection;

   static {
      int[] map = new int[DataLoadDirection.values().length];
      // Each write is guarded, so a constant missing at run time leaves its slot at 0 instead of
      // failing class setup.
      try {
         map[DataLoadDirection.INIT.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[DataLoadDirection.FORWARD.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[DataLoadDirection.BACKWARD.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$transsion$fm$player$api$DataLoadDirection = map;
   }
}
