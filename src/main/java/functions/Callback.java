package functions;

import kotlin.jvm.functions.Function0;

/** Work run on a schedule, with no argument; its result (Unit) is not used. */
public interface Callback extends Function0<Object> {
}
