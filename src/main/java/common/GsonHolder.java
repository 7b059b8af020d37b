package common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The shared Gson, created on first use by its users (under a lock on this class). */
public final class GsonHolder {
    public static Gson gson;

    private GsonHolder() {
    }

    /** How the shared Gson is built. */
    public static GsonBuilder builder() {
        return new GsonBuilder();
    }
}
