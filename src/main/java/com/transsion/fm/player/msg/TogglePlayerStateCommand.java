/*
 * Command carrying the wanted playing flag; two commands with the same flag are equal and hash
 * alike, so the command behaves as a value.
 */
package com.transsion.fm.player.msg;

public final class TogglePlayerStateCommand implements PlayerCommand {
   public final boolean isPlaying;
   public TogglePlayerStateCommand(boolean playing) {
      this.isPlaying = playing;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TogglePlayerStateCommand)) {
         return false;
      } else {
         TogglePlayerStateCommand command = (TogglePlayerStateCommand)other;
         // Equality rests only on isPlaying, which matches hashCode below.
         return this.isPlaying == command.isPlaying;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.isPlaying);
   }

   @Override
   public final String toString() {
      return "TogglePlayerStateCommand(isPlaying=" + this.isPlaying + ")";
   }
}
