package sync;

/** Registered on a SyncDataTimerTask to hear about its data sync runs. */
public interface SyncDataCallback {
}
