package mediacodec;

/** Makes the codec adapter that runs one codec configuration. */
public interface AdapterFactory {
    CodecAdapter selectTracks(CodecConfig config);
}
