/*
 * Maps PlayState ordinals to case numbers PLAYING 1, PAUSED 2 and BUFFERING 3. IDLE and ERROR keep
 * slot 0, so a switch sends them to its default branch.
 */
package com.transsion.base.player.view;

import com.transsion.base.player.api.PlayState;

public abstract class PlayStateSwitchMap {
   public static final int[] $SwitchMap$com$transsion$base$player$api$PlayState;

   static {
      int[] map = new int[PlayState.values().length];
      try {
         map[PlayState.PLAYING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[PlayState.PAUSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[PlayState.BUFFERING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$transsion$base$player$api$PlayState = map;
   }
}
