/*
 * Wraps a duration in seconds as an immutable value whose equality, hash and text all come from
 * that one field. Two timers are equal exactly when their seconds match. hashCode uses
 * Long.hashCode on the same field, so equal timers hash alike in maps and sets.
 */
package app.timer;

import android.support.v4.media.session.StringHashHelpers;

public final class SleepTimer {
   public final long seconds;

   public SleepTimer(long seconds) {
      this.seconds = seconds;
   }

   public final boolean equals(Object other) {
      boolean result;
      // Breaking out of the labelled block skips the false path and lands on the shared true
      // result. Null, another type or different seconds set false inside the block.
      matched: {
         if (this == other) {
            result = true;
         } else {
            if (other instanceof SleepTimer) {
               SleepTimer that = (SleepTimer)other;
               if (this.seconds == that.seconds) {
                  break matched;
               }
            }

            result = false;
         }

         return result;
      }

      result = true;
      return result;
   }

   public final int hashCode() {
      return Long.hashCode(this.seconds);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("SleepTimer(seconds=");
      return StringHashHelpers.n(this.seconds, ")", builder);
   }
}
