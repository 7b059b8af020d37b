/*
 * Immutable record of a playback position change. It holds the old and new period, period index,
 * position object and position in milliseconds, plus a window index and a content position. Its
 * value-based equals and hashCode let two reports of the same transition compare as equal.
 */
package app.media2;

import com.google.android.exoplayer2.u1_2;
import com.google.common.base.NullSafe;

import media.Scheduler;

import java.util.Arrays;

public final class PlaybackPositionInfo {

    public final long oldWindowIndex;
    public final u1_2 oldPeriod;
    public final int oldPeriodIndex;
    public final Scheduler oldPosition;
    public final long oldPositionMs;
    public final u1_2 newPeriod;
    public final int newPeriodIndex;
    public final Scheduler newPosition;
    public final long newPositionMs;
    public final long contentPositionMs;

    /**
     * Stores all ten values as given, with no range or null checks.
     */
    public PlaybackPositionInfo(
        long oldWindowIndex,
        u1_2 oldPeriod,
        int oldPeriodIndex,
        Scheduler oldPosition,
        long oldPositionMs,
        u1_2 newPeriod,
        int newPeriodIndex,
        Scheduler newPosition,
        long newPositionMs,
        long contentPositionMs) {
        this.oldWindowIndex = oldWindowIndex;
        this.oldPeriod = oldPeriod;
        this.oldPeriodIndex = oldPeriodIndex;
        this.oldPosition = oldPosition;
        this.oldPositionMs = oldPositionMs;
        this.newPeriod = newPeriod;
        this.newPeriodIndex = newPeriodIndex;
        this.newPosition = newPosition;
        this.newPositionMs = newPositionMs;
        this.contentPositionMs = contentPositionMs;
    }

    @Override
    public boolean equals(Object other) {
        // An identity match returns early. Otherwise exact class equality is required, so a null
        // or foreign type gives false.
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PlaybackPositionInfo b = (PlaybackPositionInfo) other;
        // The six primitive fields are compared first with ==, and the four object fields go
        // through NullSafe.u only if all of those match.
        return
            oldWindowIndex == b.oldWindowIndex
                && oldPeriodIndex == b.oldPeriodIndex
                && oldPositionMs == b.oldPositionMs
                && newPeriodIndex == b.newPeriodIndex
                && newPositionMs == b.newPositionMs
                && contentPositionMs == b.contentPositionMs
                && NullSafe.u(
                oldPeriod, b.oldPeriod)
                && NullSafe.u(
                oldPosition,
                b.oldPosition)
                && NullSafe.u(
                newPeriod, b.newPeriod)
                && NullSafe.u(
                newPosition,
                b.newPosition);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, in declaration order, with primitives
        // boxed. Arrays.hashCode starts at 1 and folds each element as 31 * result + element hash,
        // using 0 for nulls, so swapping two values changes the hash.
        return Arrays.hashCode(
            new Object[]{
                oldWindowIndex,
                oldPeriod,
                oldPeriodIndex,
                oldPosition,
                oldPositionMs,
                newPeriod,
                newPeriodIndex,
                newPosition,
                newPositionMs,
                contentPositionMs
            });
    }
}
