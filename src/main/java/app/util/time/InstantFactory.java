/*
 * Builds an Instant from seconds plus a nanosecond adjustment. It normalises nanos into 0 to
 * 999999999 and returns Instant.a or Instant.b when the seconds overflow or fall outside the
 * bounds.
 */
package app.util.time;

import kotlin.time.Instant;

public final class InstantFactory {

    public static Instant fromSecondsAndNanos(int nanosOfSecond, long second) {
        long nanos = nanosOfSecond;
        long carry = nanos / 1000000000L;
        // floor division: round toward negative infinity
        if ((nanos ^ 1000000000L) < 0L && carry * 1000000000L != nanos) {
            carry += -1L;
        }
        long totalSecond = second + carry;
        // the addition overflowed
        if ((second ^ totalSecond) < 0L && (carry ^ second) >= 0L) {
            if (second > 0L) {
                return Instant.b;
            }
            return Instant.a;
        }
        if (totalSecond < -31557014167219200L) {
            return Instant.a;
        }
        if (totalSecond > 31556889864403199L) {
            return Instant.b;
        }
        long remainder = nanos % 1_000_000_000L;
        // Adds 1000000000 when the remainder is negative, so the nano part stays non-negative and
        // matches the floored carry.
        int nano = (int) (remainder + (((remainder ^ 1_000_000_000L) & (-remainder | remainder)) >> 63 & 1_000_000_000L));
        return new Instant(totalSecond, nano);
    }
}
