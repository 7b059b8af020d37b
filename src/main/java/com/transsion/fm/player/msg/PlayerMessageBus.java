/*
 * Process-wide channel for player commands: senders call emitEvent, and listeners collect
 * readOnlyEvents, which cannot emit.
 */
package com.transsion.fm.player.msg;

import runtime.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class PlayerMessageBus {
   /**
    * No replay and no buffer, so emit suspends until every current subscriber takes the command,
    * and a command sent with no subscriber is dropped.
    */
   public static final MutableSharedFlow<PlayerCommand> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
   public static final SharedFlow<PlayerCommand> readOnlyEvents = FlowKt.asSharedFlow(PlayerMessageBus.events);
   /**
    * Returns the suspension marker while emit is suspended, otherwise UnitValue.INSTANCE once the command
    * is sent.
    */
   public static Object emitEvent(PlayerCommand command, Continuation<? super kotlin.Unit> continuation) {
      Object result = events.emit(command, continuation);
      // Any result other than the suspension marker is turned into the Unit value.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
   }
}
