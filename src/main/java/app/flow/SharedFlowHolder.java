/*
 * Shares one static MutableSharedFlow with no replay and no buffer, so emit suspends until every
 * subscriber takes the value; eventFlow is the same instance.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class SharedFlowHolder {

    public static final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(
          0, 0, BufferOverflow.SUSPEND
    );

    public static final MutableSharedFlow<Object> eventFlow = SharedFlowHolder.events;
}
