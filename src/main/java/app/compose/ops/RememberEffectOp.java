/*
 * Reads one Function0 from object argument 0 and appends it to the list held in changes.e without
 * invoking it. The shared INSTANCE declares 0 ints, 1 object and 1 input, and object id 0 is named
 * effect.
 */
package app.compose.ops;

import androidx.compose.runtime.FullNameDialogViews;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.node.o1_2;
import androidx.work.impl.model.MiscHelpers;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class RememberEffectOp extends SlotOp {

    public static final RememberEffectOp INSTANCE = new RememberEffectOp(0, 1, 1);

    public RememberEffectOp(int intValues, int objValues, int numInputs) {
        super(intValues, objValues, numInputs);
    }

    @Override
    public final void apply(PugcSeekBarState state,
               o1_2 node,
               x1_2 slots,
               FullNameDialogViews changes) {
        // The effect is queued for later, not run here. The cast assumes changes.e holds an
        // ArrayList.
        final Function0 effect = (Function0) state.getObject(0);
        ((ArrayList) changes.e).add(effect);
    }

    @Override
    public final String objectParamName(int paramId) {
        return MiscHelpers.i(paramId, 0) ? "effect" : super.objectParamName(paramId);
    }
}
