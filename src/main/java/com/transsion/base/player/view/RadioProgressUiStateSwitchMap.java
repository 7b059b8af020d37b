/*
 * Maps RadioProgressRingButton.UiState ordinals to case numbers PLAYING 1, PAUSED 2 and LOADING 3;
 * any other UiState constant stays 0.
 */
package com.transsion.base.player.view;

public abstract class RadioProgressUiStateSwitchMap {
   public static final int[] $SwitchMap$com$transsion$base$player$view$RadioProgressRingButton$UiState;

   static {
      int[] map = new int[RadioProgressRingButton.UiState.values().length];
      // A NoSuchFieldError for one constant is caught, so the other entries are still filled and
      // the table is still published.
      try {
         map[RadioProgressRingButton.UiState.PLAYING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[RadioProgressRingButton.UiState.PAUSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[RadioProgressRingButton.UiState.LOADING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$transsion$base$player$view$RadioProgressRingButton$UiState = map;
   }
}
