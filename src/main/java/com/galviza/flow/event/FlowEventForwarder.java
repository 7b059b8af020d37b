package com.galviza.flow.event;

import coroutines.context.Continuation2;
import functions.Callback;
import lang.UnitValue;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.v_2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands every collected value, with the bus and consumer, to a FlowEventBus$observeEvent$1$1$1
 * block passed to CoroutineCalls.x on the stored scope and dispatcher.
 */
public final class FlowEventForwarder implements FlowCollector {
    public final Callback consumer;
    public final v_2 dispatcher;
    public final FlowEventBus eventBus;
    public final a0_2 scope;

    public FlowEventForwarder(a0_2 coroutineScope, v_2 coroutineDispatcher, FlowEventBus flowEventBus, Callback function1) {
        this.scope = coroutineScope;
        this.dispatcher = coroutineDispatcher;
        this.eventBus = flowEventBus;
        this.consumer = function1;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation2 continuation2) {
        // emit itself never suspends; it returns UnitValue.INSTANCE right after the handoff.
        CoroutineCalls.x(this.scope, this.dispatcher, null, new FlowEventBus$observeEvent$1$1$1(this.eventBus, obj, this.consumer, null), 2);
        return UnitValue.INSTANCE;
    }
}
