/*
 * A lazily created singleton keeps a listener list and a last-known connected flag. The first
 * register reads the headset state and starts an AudioDeviceCallback on a main-looper handler;
 * removing the last listener stops it. Each device add or remove re-reads the state in check, and
 * listeners hear only real changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.daldalia.xradio.core.MainApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the headset connection the FM tuner needs as its antenna and tells the registered
 * listeners, on the main thread, whenever it changes.
 */
public class ConnectivityMonitor {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile ConnectivityMonitor instance;

    private final List<ConnectivityListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean watching;

    private final AudioDeviceCallback callback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            check();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            check();
        }
    };

    public static ConnectivityMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor();
                }
            }
        }
        return instance;
    }

    private AudioManager audioManager() {
        return (AudioManager) MainApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public synchronized void register(ConnectivityListener listener) {
        // Null and repeated listeners are ignored, so each one is told once per change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!watching) {
            // The baseline is read before the callback starts, so the first device event compares
            // against the current state rather than the default false.
            connected = DeviceUtils.isEarphonePlugged();
            AudioManager am = audioManager();
            if (am != null) {
                am.registerAudioDeviceCallback(callback, handler);
            }
            watching = true;
        }
    }

    public synchronized void unregister(ConnectivityListener listener) {
        listeners.remove(listener);
        // Watching stops only when the last listener leaves; a later register starts over with a
        // fresh baseline.
        if (listeners.isEmpty() && watching) {
            AudioManager am = audioManager();
            if (am != null) {
                am.unregisterAudioDeviceCallback(callback);
            }
            watching = false;
        }
    }

    private void check() {
        boolean now = DeviceUtils.isEarphonePlugged();
        List<ConnectivityListener> copy;
        synchronized (this) {
            if (now == connected) {
                return;
            }
            connected = now;
            // Listeners are called from a copy outside the lock, so one may unregister itself
            // during the call without disturbing the loop.
            copy = new ArrayList<>(listeners);
        }
        for (ConnectivityListener listener : copy) {
            listener.onStateChanged(now);
        }
    }
}
