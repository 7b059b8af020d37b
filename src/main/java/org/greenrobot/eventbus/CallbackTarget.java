package org.greenrobot.eventbus;

/**
 * One object serving several small callbacks of the screens; {@link #kind} picks the one and
 * {@link #b} is the object it works on: the history tab whose ad rows it serves (13), the short
 * video item view whose title it expands (the expand listener), the screen whose input it listens
 * to, a request's JSON body, the byte pool of a loader (23).
 */
public final class CallbackTarget {
    public final Object b;
    public final int kind;

    public CallbackTarget(Object target, int kind) {
        this.b = target;
        this.kind = kind;
    }
}
