package app.rx.fusion;

/**
 * Queue that allows negotiating the fusion mode.
 */
public interface FusedQueueSubscription extends SimpleQueue {
    /**
     * Negotiates the fusion mode.
     * @param requestedMode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);

}
