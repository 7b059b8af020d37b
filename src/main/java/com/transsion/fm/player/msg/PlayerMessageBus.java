package com.transsion.fm.player.msg;

import runtime.UnitValue;

import coroutines.context.Continuation2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.m1_2;
import kotlinx.coroutines.flow.s1_2;

public abstract class PlayerMessageBus {
   public static final s1_2 events = kotlinx.coroutines.flow.g_2.b(0, 0, null, 6);
   public static final m1_2 readOnlyEvents = new m1_2(PlayerMessageBus.events);
   /**
    * Returns the suspension marker while emit is suspended, otherwise UnitValue.a once the command
    * is sent.
    */
   public static Object emitEvent(PlayerCommand command, Continuation2 continuation) {
      Object result = events.emit(command, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.a;
   }
}
