/*
 * Implements both m_2 and l. Each method casts the dispatched object to PlaybackEventListener and
 * does nothing further.
 */
package app.media2;

import com.google.android.exoplayer2.util.l;
import com.google.android.exoplayer2.util.m_2;

public final class ActionDispatcher implements m_2, l {
    public final int kind;

    @Override
    public void f(Object dspatched, com.google.android.exoplayer2.util.j dispatchPrimitives) {
        // A non-listener argument throws ClassCastException here.
        PlaybackEventListener runnable = (PlaybackEventListener) dspatched;
    }

    @Override
    public void invoke(Object dspatched) {
        PlaybackEventListener runnable = (PlaybackEventListener) dspatched;
    }

    public ActionDispatcher(int i) {
        this.kind = i;
    }
}
