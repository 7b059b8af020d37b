package com.tornetra.fblibrary;

/**
 * Int id for the app_name string resource; holds no text itself.
 */
public final class R$string {
    private R$string() {}

    public static int app_name = 2131951902;
}
