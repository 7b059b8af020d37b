package com.tornetra.fblibrary;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Int id for the app_name string resource; holds no text itself.
     */
    public static final class string {
        private string() {
        }

        public static int app_name = 2131951902;
    }
}
