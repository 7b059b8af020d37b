/*
 * Reads object argument 0 and passes it to slots.I. The shared INSTANCE declares 0 ints, 1 object
 * and 1 input, and object id 0 is named data.
 */
package app.compose.ops;

import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;
import androidx.work.impl.model.MiscHelpers;

public final class UpdateDataOp extends SlotOp {
    public static final UpdateDataOp INSTANCE = new UpdateDataOp(0, 1, 1);

    public UpdateDataOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
                      o1_2 node,
                      x1_2 slots,
                      FullNameDialogViews changes) {

        // The value is handed to slots.I unchanged, so any type, null included, reaches it as is.
        final Object data = state.getObject(0);

        slots.I(data);
    }

    @Override
    public final String objectParamName(int paramId) {
        return MiscHelpers.i(paramId, 0) ? "data" : super.objectParamName(paramId);
    }
}
