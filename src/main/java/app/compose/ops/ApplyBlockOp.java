/*
 * Applies a stored two-argument block: it reads object arguments 0 (value) and 1 (block) from the
 * state. It then invokes the block with the result of node.c() first and the value second. One
 * shared INSTANCE is built with 0 ints, 2 objects and 1 input.
 */
package app.compose.ops;

import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;
import androidx.work.impl.model.MiscHelpers;

import kotlin.jvm.functions.Function2;

public final class ApplyBlockOp extends SlotOp {
    public static final ApplyBlockOp INSTANCE = new ApplyBlockOp(0, 2, 1);

    public ApplyBlockOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
                      o1_2 node,
                      x1_2 slots,
                      FullNameDialogViews changes) {
        final Object value = state.getObject(0);
        Function2 block = (Function2) state.getObject(1);
        // The cast is unchecked, so a block argument that is not a Function2 throws
        // ClassCastException here. Argument order is the node.c() result, then the value.
        block.invoke(node.c(), value);
    }

    @Override
    public final String objectParamName(int paramId) {
        // Object id 0 is named value and id 1 is named block. Any other id falls back to the
        // superclass name.
        if (MiscHelpers.i(paramId, 0)) return "value";
        if (MiscHelpers.i(paramId, 1)) return "block";
        return super.objectParamName(paramId);
    }
}
