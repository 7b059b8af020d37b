package unnamed;

/** Told when the wired headset (the FM antenna) is plugged in (true) or pulled out (false). */
public interface ConnectivityListener {
    void onStateChanged(boolean isConnected);
}
