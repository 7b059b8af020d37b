package app.messages;

/** A message that writes itself out as bytes (its wire form). */
public interface ByteMessage {
    byte[] toByteArray();
}
