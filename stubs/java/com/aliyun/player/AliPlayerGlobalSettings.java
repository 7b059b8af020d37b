// Stand-in for the outside video player SDK's global settings (not on Maven Central): only the
// URL-hash callback type the app implements, so a cache key can be made from a URL.
package com.aliyun.player;

public final class AliPlayerGlobalSettings {
    private AliPlayerGlobalSettings() {
    }

    /** Gives the cache key (hash) for a media URL. */
    public interface OnGetUrlHashCallback {
        String getUrlHashCallback(String url);
    }
}
