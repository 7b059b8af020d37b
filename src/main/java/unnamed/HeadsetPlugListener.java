package unnamed;

/** Told when a wired headset (the FM antenna) is plugged in or out. */
public interface HeadsetPlugListener {
    void onHeadsetPlug(boolean isPlugged);
}
