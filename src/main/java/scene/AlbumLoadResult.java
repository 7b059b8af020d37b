package scene;

import com.tornetra.mediation.ad.TSplashAd;
import com.transsion.ad.bidding.base.BiddingSceneController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A loaded Tornetra splash scene: its splash ad and the layout of the logo shown with it. Loaded
 * scenes are kept by scene id in lazyHolder until their splash screen closes.
 */
public final class AlbumLoadResult implements BiddingSceneController {
    /** Scene id to loaded scene. */
    public static final Lazy<Map<String, AlbumLoadResult>> lazyHolder =
            LazyKt.lazy(() -> new ConcurrentHashMap<>());

    public final String sceneId;
    public final TSplashAd splashAd;
    public final Integer logoLayoutId;

    public AlbumLoadResult(String sceneId, TSplashAd splashAd, Integer logoLayoutId) {
        this.sceneId = sceneId;
        this.splashAd = splashAd;
        this.logoLayoutId = logoLayoutId;
    }

    /** A splash ad shows once: when its screen closes the scene is no longer kept. */
    @Override
    public void onClosed(int source) {
        lazyHolder.getValue().remove(sceneId, this);
    }
}
