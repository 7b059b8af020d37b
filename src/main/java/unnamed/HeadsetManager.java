package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the headset plug events of the app-wide receiver to the views that show the FM card; it
 * listens to the receiver only while one of them is registered.
 */
public final class HeadsetManager implements GlobalReceiverCallback {
    private static final HeadsetManager INSTANCE = new HeadsetManager();

    private final CopyOnWriteArrayList<HeadsetPlugListener> listeners = new CopyOnWriteArrayList<>();

    private HeadsetManager() {
    }

    public static HeadsetManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(HeadsetPlugListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            GlobalBroadcastReceiver.getInstance().register(this);
        }
    }

    public synchronized void unregister(HeadsetPlugListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            GlobalBroadcastReceiver.getInstance().unregister(this);
        }
    }

    @Override
    public void onNetStatusChanged(boolean hasNet, int netStatus) {
    }

    @Override
    public void onHeadsetPlugChanged(boolean plug) {
        for (HeadsetPlugListener listener : listeners) {
            listener.onHeadsetPlug(plug);
        }
    }
}
