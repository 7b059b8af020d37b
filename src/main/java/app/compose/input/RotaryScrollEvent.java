/*
 * Immutable value for one rotary scroll input: vertical and horizontal scroll amounts, the event
 * time and the source device id. Equality, hashing and the string form all use the same four
 * fields.
 */
package app.compose.input;

import android.support.v4.media.session.StringHashHelpers;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    public RotaryScrollEvent(long uptimeMillis, int deviceId, float verticalScrollPixels, float horizontalScrollPixels) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    public final boolean equals(Object object) {
        if (object instanceof RotaryScrollEvent) {
            RotaryScrollEvent other = (RotaryScrollEvent) object;
            // Two events are equal only when all four fields match; the floats are compared with
            // ==, so each scroll amount must match exactly.
            if (other.verticalScrollPixels == this.verticalScrollPixels && other.horizontalScrollPixels == this.horizontalScrollPixels && other.uptimeMillis == this.uptimeMillis && other.deviceId == this.deviceId) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The hash starts from the vertical amount. The horizontal amount and the uptime are
        // folded in with multiplier 31, and the hash of deviceId is added last.
        int result = Float.hashCode(this.verticalScrollPixels);
        return Integer.hashCode(this.deviceId) + StringHashHelpers.e(StringHashHelpers.b(this.horizontalScrollPixels, result * 31, 31), 31, this.uptimeMillis);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RotaryScrollEvent(verticalScrollPixels=");
        sb.append(this.verticalScrollPixels);
        sb.append(",horizontalScrollPixels=");
        sb.append(this.horizontalScrollPixels);
        sb.append(",uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(",deviceId=");
        // The last field, deviceId, and the closing ')' are passed to StringHashHelpers.q together
        // with the builder.
        return StringHashHelpers.q(sb, this.deviceId, ')');
    }
}
