/*
 * Kotlin Function0 that, when invoked, opens the sound download dialog. It uses the activity and
 * resource fields captured by the constructor. The service comes from a lazy value held by the
 * tracker.
 */
package ads.helper;

import android.app.Activity;

import app.album.navigation.AlbumDetailNavigator;
import app.analytics3.SoundDownloadingAdTracker;
import lang.LazyValue;
import core.UnitValue;
import hn.DownloadService2;
import kotlin.jvm.functions.Function0;

public final class PlayerAdLoadTask implements Function0<kotlin.Unit> {
    public final SoundDownloadingAdTracker lazyService;
    public final Activity activity;
    public final String name;
    public final int resourceId;
    public final int sourceType;
    public final String url;

    public PlayerAdLoadTask(SoundDownloadingAdTracker lazyService, Activity activity, String name, int resourceId, int sourceType, String url) {
        this.lazyService = lazyService;
        this.activity = activity;
        this.name = name;
        this.resourceId = resourceId;
        this.sourceType = sourceType;
        this.url = url;
    }

    @Override
    public kotlin.Unit invoke() {
        // getValue() on the Lazy computes the service on first access and reuses it afterwards. A
        // null result skips the dialog.
        DownloadService2 service = (DownloadService2) ((kotlin.Lazy) lazyService.host).getValue();
        if (service != null) {
            // The service must also be an AlbumDetailNavigator, or this cast throws
            // ClassCastException.
            AlbumDetailNavigator navigator = (AlbumDetailNavigator) service;
            // Passes the fixed route "/home/content_player" as the source, with null as the last
            // argument.
            navigator.showSoundDownloadDialog(activity, name, resourceId, sourceType, url, "/home/content_player", null);
        }
        // Returns the Unit singleton that Function0<Unit> requires.
        return UnitValue.INSTANCE;
    }
}
