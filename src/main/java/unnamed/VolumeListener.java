package unnamed;

/**
 * Told the microphone's current loudness while recording.
 */
public interface VolumeListener {
    void onVolumeChanged(int volume);
}
