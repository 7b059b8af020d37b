package unnamed;

import android.content.Context;

/**
 * Whether the device is online, kept up to date from network changes while the simplified main
 * screen lives (init to release).
 */
public class OnlineStatusHelper implements GlobalReceiverCallback {

    private static final OnlineStatusHelper INSTANCE = new OnlineStatusHelper();

    private volatile boolean online;

    public static OnlineStatusHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        online = NetworkUtils.isNetworkAvailable(context);
        GlobalBroadcastReceiver.getInstance().register(this);
    }

    public boolean isOnline() {
        return online;
    }

    public void release() {
        GlobalBroadcastReceiver.getInstance().unregister(this);
    }

    @Override
    public void onNetStatusChanged(boolean hasNet, int netStatus) {
        online = hasNet;
    }

    @Override
    public void onHeadsetPlugChanged(boolean plug) {
    }
}
