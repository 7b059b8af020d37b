/*
 * Reads int argument 0 as a count and calls node.e() that many times. The shared INSTANCE declares
 * 1 int, 0 objects and 2 inputs, and intParamName labels int id 0 as count.
 */
package app.compose.ops;

import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;
import androidx.work.CommonHelpers;

public final class EmitNodesOp extends SlotOp {
    public static final EmitNodesOp INSTANCE = new EmitNodesOp(1, 0, 2);

    public EmitNodesOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
                      o1_2 node,
                      x1_2 slots,
                      FullNameDialogViews changes) {

        final int count = state.getInt(0);

        // A count of 0 or less makes no calls, and a count of 3 makes exactly three.
        for (int i = 0; i < count; i++) node.e();
    }

    @Override
    public final String intParamName(int paramId) {
        return CommonHelpers.h(paramId, 0) ? "count" : super.intParamName(paramId);
    }
}
