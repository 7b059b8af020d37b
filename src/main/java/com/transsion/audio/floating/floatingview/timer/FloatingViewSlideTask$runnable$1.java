/*
 * A Runnable that calls the owning task's callback each time it runs, so the task's Handler can
 * post it.
 */
package com.transsion.audio.floating.floatingview.timer;

public final class FloatingViewSlideTask$runnable$1 implements Runnable {
    final FloatingViewSlideTask this$0;

    public FloatingViewSlideTask$runnable$1(FloatingViewSlideTask task) {
        this.this$0 = task;
    }

    @Override
    public void run() {
        this.this$0.callback.invoke();
    }
}
