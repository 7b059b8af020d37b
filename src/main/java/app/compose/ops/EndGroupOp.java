/*
 * Takes no int or object arguments and makes one call to slots.B(). The shared INSTANCE is built
 * with 0 ints, 0 objects and 3 inputs.
 */
package app.compose.ops;

import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;

public final class EndGroupOp extends SlotOp {
    public static final EndGroupOp INSTANCE = new EndGroupOp(0, 0, 3);

    public EndGroupOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
                      o1_2 node,
                      x1_2 slots,
                      FullNameDialogViews changes) {
        slots.B();
    }
}
