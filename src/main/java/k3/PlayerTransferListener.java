package k3;

/** A listener that a data source tells about its transfers. */
public interface PlayerTransferListener {
}
