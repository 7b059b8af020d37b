package app.privacy.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The privacy dialog's main-thread handler. Message 1, sent after the dialog was dismissed and
 * rebuilt for a new configuration, shows it again with the manager and tag it was shown with.
 */
public final class GdprRefreshHandler extends Handler {
    private final WeakReference<GdprDialogFragment> fragmentRef;

    public GdprRefreshHandler(GdprDialogFragment fragment) {
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GdprDialogFragment fragment = fragmentRef.get();
        if (msg.what != 1 || fragment == null || fragment.fragmentManager == null) {
            return;
        }
        // Shown already (a second message for the same rebuild): nothing to do.
        if (fragment.isAdded()) {
            return;
        }
        fragment.show(fragment.fragmentManager, fragment.showTag);
    }
}
