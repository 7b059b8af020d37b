package network;

/**
 * The network status flags the monitor reports read: {@code netStatusZero} when the device
 * reported no usable network at start, {@code netStatusTwo} when it reported a metered/limited one.
 */
public final class NetworkState {
    public static volatile boolean netStatusZero;
    public static volatile boolean netStatusTwo;

    private NetworkState() {
    }
}
