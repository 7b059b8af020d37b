/*
 * Gates enter and leave progress for each position before passing it to the navigator with
 * totalPositions, and keeps each position's last leave fraction in leavePercents. The gates read
 * followTouch, selectedPosition, previousPosition and scrollState, which the caller keeps current.
 */
package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class SelectionTracker {
    public CommonNavigator commonNavigator;
    public boolean followTouch;
    public SparseArray leavePercents;
    public SparseBooleanArray enteredPositions;
    public int totalPositions;
    public int selectedPosition;
    public float positionOffset;
    public int previousPosition;
    public int scrollState;

    /**
     * Forwards when followTouch is set, when the position is the selected one, or when scrollState
     * is 1. Otherwise a neighbour of previousPosition is forwarded unless its stored fraction is
     * exactly 1.0 (a missing entry reads as 0.0), and any other position only when z2 is true.
     */
    public final void dispatchLeave(int i, float f, boolean z, boolean z2) {
        if (!this.followTouch && i != this.selectedPosition && this.scrollState != 1) {
            if ((i != this.previousPosition - 1 && i != this.previousPosition + 1) || ((Float) this.leavePercents.get(i, Float.valueOf(0.0f))).floatValue() == 1.0f) {
                if (!z2) {
                    return;
                }
            }
        }
        PageTransitionListener pageTransitionListener = this.commonNavigator;
        if (pageTransitionListener != null) {
            pageTransitionListener.onLeave(i, this.totalPositions, f, z);
        }
        this.leavePercents.put(i, f);
    }

    public final void dispatchEnter(int i, float f, boolean z, boolean z2) {
        if (!this.followTouch && i != this.previousPosition && this.scrollState != 1) {
            if (z2) {
                PageTransitionListener pageTransitionListener = this.commonNavigator;
                if (pageTransitionListener != null) {
                    pageTransitionListener.onEnter(i, this.totalPositions, f, z);
                }
                // Stores the complement, so entering at 0.25 records a leave fraction of 0.75; the
                // ungated path below does the same.
                this.leavePercents.put(i, 1.0f - f);
                return;
            }
            return;
        }
        PageTransitionListener pageTransitionListener2 = this.commonNavigator;
        if (pageTransitionListener2 != null) {
            pageTransitionListener2.onEnter(i, this.totalPositions, f, z);
        }
        this.leavePercents.put(i, 1.0f - f);
    }
}
