/*
 * Map key made of a ByteBuffer and a Long sequence. Two keys are equal only when both parts are
 * equal.
 */
package cache.key;

import java.nio.ByteBuffer;

public final class ByteBufferKey {
    public final Long sequence;
    public final ByteBuffer buffer;

    public ByteBufferKey(ByteBuffer buffer, Long sequence) {
        this.buffer = buffer;
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        ByteBufferKey key = (ByteBufferKey) o;
        // ByteBuffer.equals compares the remaining bytes. Moving the buffer's position therefore
        // changes both equality and hash, so a key used in a map must not be moved.
        if (!buffer.equals(key.buffer)) return false;
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return sequence.equals(key.sequence);
    }

    @Override
    public int hashCode() {
        int result = 31 + buffer.hashCode();
        result = 31 * result + sequence.hashCode();
        return result;
    }
}
