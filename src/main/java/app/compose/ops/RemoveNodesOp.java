/*
 * Removes up to count slots from the end of the current group's slot range. Before removal it
 * walks those slots: an r1_2 entry triggers a changes.i call carrying its distance from the group
 * end, and an androidx.compose.runtime.o1_2 entry has d() called on it. It then passes count > 0
 * and end >= start to c_2.K and calls slots.A(end, count, current). Finally it shifts slots.i back
 * by count when slots.i sits at or after the group's start.
 */
package app.compose.ops;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.r1_2;
import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;
import androidx.work.CommonHelpers;

public final class RemoveNodesOp extends SlotOp {
    public static final RemoveNodesOp INSTANCE = new RemoveNodesOp(1, 0, 2);

    public RemoveNodesOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
                      o1_2 node,
                      x1_2 slots,
                      FullNameDialogViews changes) {

        final int count = state.getInt(0);

        final int groupEnd = slots.o();

        final int group = slots.u;

        final int minSlot = slots.C(slots.p(group), slots.b);

        final int maxSlot = slots.f(slots.p(group + 1), slots.b);

        // Clamps the walk to the group's range. With minSlot 10, maxSlot 15 and count 3, slots
        // 12–14 are visited, and with count 8 the start clamps to 10.
        final int removeStart = Math.max(minSlot, maxSlot - count);
        final int removeEnd = maxSlot;

        // The walk runs before the count checks below. Count 0 visits nothing, and a negative
        // count makes removeStart exceed removeEnd, so nothing is visited either.
        for (int slotIndex = removeStart; slotIndex < removeEnd; slotIndex++) {
            final int dataIndex = slots.g(slotIndex);
            final Object slotData = slots.c[dataIndex];

            if (slotData instanceof r1_2) {
                final r1_2 anchor = (r1_2) slotData;
                // The first argument is the slot's distance from groupEnd, so slots nearer the end
                // give smaller values.
                changes.i(
                        groupEnd - slotIndex,
                        -1,
                        -1,
                        anchor.a
                );
            } else if (slotData instanceof androidx.compose.runtime.o1_2) {
                final androidx.compose.runtime.o1_2 childNode = (androidx.compose.runtime.o1_2) slotData;
                childNode.d();
            }
        }

        c_2.K(count > 0);
        final int current = slots.u;
        final int start = slots.C(slots.p(current), slots.b);
        // end marks where the removed tail begins: a range ending at 15 with count 3 gives 12,
        // matching removeStart when no clamp applied.
        final int end = slots.f(slots.p(current + 1), slots.b) - count;
        c_2.K(end >= start);

        slots.A(end, count, current);
        // Moves slots.i back by the removed count when it sits at or past the group's start. For
        // example, 20 becomes 17 for count 3.
        if (slots.i >= start) {
            slots.i -= count;
        }
    }

    @Override
    public final String intParamName(int paramId) {
        return CommonHelpers.h(paramId, 0) ? "count" : super.intParamName(paramId);
    }
}
