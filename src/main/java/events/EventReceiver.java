package events;

import android.os.Bundle;

/** Receives an analytics event the app logged: its name and parameters. */
public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
