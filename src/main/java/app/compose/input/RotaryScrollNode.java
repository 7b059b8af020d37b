/*
 * Holds a mutable scrollState function on a Compose node and has no methods of its own.
 */
package app.compose.input;

import androidx.compose.ui.node.j;
import androidx.compose.ui.o_2;

import kotlin.jvm.functions.Function1;

public final class RotaryScrollNode extends o_2 implements j {
    public Function1 scrollState;
}
