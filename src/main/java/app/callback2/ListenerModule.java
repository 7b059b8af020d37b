package app.callback2;

import app.events.Listener;

/** A module that holds one listener and provides it (ActionCallback's mode 0 hands it out). */
public final class ListenerModule {
    public final Listener d;

    public ListenerModule(Listener listener) {
        this.d = listener;
    }
}
