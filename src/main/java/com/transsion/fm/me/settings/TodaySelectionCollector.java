/*
 * Each emitted value must be a Boolean or the cast throws. It then starts a new
 * SettingsActivity$handleTodaySelectionButton$4$1$1 block for the stored activity by passing
 * Dispatchers.getMain() and that block to CoroutineCalls.K.
 */
package com.transsion.fm.me.settings;

import core.UnitValue;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import coroutines.context.Continuation2;

public final class TodaySelectionCollector implements f_2 {

    public final SettingsActivity activity;

    public TodaySelectionCollector(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object active, Continuation2 continuation) {
        ((Boolean) active).booleanValue();
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        Object result = CoroutineCalls.K(Dispatchers.getMain(), new SettingsActivity$handleTodaySelectionButton$4$1$1(this.activity, null), continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends until the
        // continuation is resumed; any other result is replaced by UnitValue.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

}
