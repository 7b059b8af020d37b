package app.splash;

import android.text.TextUtils;

import androidx.work.impl.model.y_2;

import com.cloud.hisavana.sdk.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What every ad of the host has: the slot it is for, how its requests are made, the ad that came
 * back and the ads already shown.
 */
public abstract class BaseAd2 {
    /** The placement (code seat) the ads are for. */
    public String slotId;
    /** Which part of the app asks for the ads. */
    public int requestSource;
    /** What the host adds to each request; null when it adds nothing. */
    public y_2 extInfo;
    /** How long a request may take, in milliseconds. */
    public int requestWindow;
    /** What the bidding adds to each request; null when there is no bid. */
    public Map<String, Object> bidExtras;
    /** The ad the last request brought back; null until one has. */
    public AdInfo loadedAd;
    /** The ads handed on to be shown. */
    public final List<AdInfo> shownAds = new ArrayList<>();

    public BaseAd2(String placementId) {
        this.slotId = placementId;
    }

    /** A request can be made only for a slot. */
    public boolean canRequest() {
        return !TextUtils.isEmpty(slotId);
    }
}
