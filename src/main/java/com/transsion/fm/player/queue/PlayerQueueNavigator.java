/*
 * Starts queue navigation on a coroutine scope bound to the main dispatcher. onCancel launches the
 * previous-item step and next launches the next-item step, each as its own coroutine, so the
 * callback returns at once.
 */
package com.transsion.fm.player.queue;

import app.callbacks3.CancelCallback;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

/**
 * Launches the queue's previous and next actions in its own coroutine scope.
 */
public final class PlayerQueueNavigator implements CancelCallback {

    public final CoroutineScope scope = CoroutineCalls.a(Dispatchers.getMain());

    @Override
    public void onCancel() {
        CoroutineCalls.x(scope, null, null, (scope, continuation) -> PlayerQueuePrevKt.playerQueuePrev(continuation), 3);
    }

    @Override
    public void next() {
        CoroutineCalls.x(scope, null, null, (scope, continuation) -> PlayerQueueNextKt.playerQueueNext(continuation), 3);
    }
}
