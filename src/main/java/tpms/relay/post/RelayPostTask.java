package tpms.relay.post;

import connection.ServiceConnectionState;

/**
 * Hands a request to the TPMS service: at once when it is bound, otherwise it waits in the
 * connection's queue, which runs when the service connects.
 */
public final class RelayPostTask implements Runnable {
    public final ServiceConnectionState state;
    public final Runnable task;

    public RelayPostTask(ServiceConnectionState state, Runnable task) {
        this.state = state;
        this.task = task;
    }

    @Override
    public void run() {
        if (state.service != null) {
            task.run();
        } else {
            state.pendingTasks.add(task);
        }
    }
}
