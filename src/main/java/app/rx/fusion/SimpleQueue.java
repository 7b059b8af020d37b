package app.rx.fusion;

/**
 * Simplified queue interface.
 */
public interface SimpleQueue {

    /**
     * Tries to offer an item into the queue.
     * @param t the item to offer
     * @return true if successful
     */
    boolean offer(Object t);

    /**
     * Tries to poll an item from the queue.
     * @return the polled item
     */
    Object poll();

    /**
     * Returns true if the queue is empty.
     * @return true if empty
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();

}
