/*
 * Holds a single value that create returns for any container. invoke only casts its argument to
 * PlaybackEventListener.
 */
package app.media2;

import androidx.appcompat.widget.SettingsHolder;

import com.google.android.exoplayer2.util.l;

import provider.ValueFactory;

public final class ConstantSupplier implements l, ValueFactory {
    public final Object value;

    @Override
    public void invoke(Object dspatched) {
        PlaybackEventListener runnable = (PlaybackEventListener) dspatched;
    }

    /**
     * Keeps only obj. The position info and timeMs are not stored.
     */
    public ConstantSupplier(PlaybackPositionInfo playbackPositionInfo, Object obj, long timeMs) {
        this.value = obj;
    }

    @Override
    public Object create(SettingsHolder container) {
        // Returns the same instance on every call, and the container is not read.
        return this.value;
    }

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }
}
