/*
 * Wraps one call as a Runnable: run passes the stored IndexDTO to the stored IndexHandler's handle
 * method. Both switch branches make that same call, so every mode value, including storeId values
 * other than 0, ends in handle(argument).
 */
package app.tasks;

import gg.IndexDTO;

import me.IndexHandler;

public final class DelegatingTask implements Runnable {
    public final int mode;
    public final IndexHandler target;
    public final IndexDTO argument;

    public DelegatingTask(IndexHandler handler, IndexDTO indexDTO, int storeId) {
        this.mode = storeId;
        this.target = handler;
        this.argument = indexDTO;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.handle(this.argument);
                return;
            default:
                this.target.handle(this.argument);
                return;
        }
    }
}
