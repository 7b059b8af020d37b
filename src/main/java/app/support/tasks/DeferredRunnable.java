/*
 * Runs one of two manifest steps on an ActivityContract later: mode 0 starts loading the manifest,
 * and any other mode processes it with false.
 */
package app.support.tasks;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final ActivityContract target;

    public DeferredRunnable(ActivityContract target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.startLoadingManifest();
                return;
            default:
                target.processManifest(false);
                return;
        }
    }
}
