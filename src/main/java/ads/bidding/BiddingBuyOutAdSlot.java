/*
 * Models one bidding buy-out ad slot whose integer type (0 interstitial, 1 splash, anything else
 * video) drives every derived value: the log tag, the event action names and the activity class
 * that shows the ad. Callers fill in the public listener, priority, loaded, sceneId and enabled
 * fields, and the receiver is built once around this slot. For interstitials the activity depends
 * on the scene config cached for sceneId, so sceneId should be set before getActivityClass is
 * called.
 */
package ads.bidding;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.transsion.ad.bidding.gemini.AbsBiddingBuyOutGeminiReceiver;
import com.transsion.ad.bidding.interstitial.BiddingBuyOutBuyOutInterstitialHalfScreenActivity;
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity;
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialAutoFullScreenActivity;
import com.transsion.ad.bidding.video.BiddingBuyOutBuyOutVideoActivity;
import com.transsion.ad.scene.NonAdSceneConfigCache;

import adlog.AdLogger;

import app.support.tasks.ParcelHelper;

import adcallback.BiddingAdCallback;

import logging.LogDispatcher;

public final class BiddingBuyOutAdSlot implements AdLogger {
    public BiddingAdCallback listener;
    public Integer priority;
    public boolean loaded;
    public final int type;
    public String sceneId;
    public Boolean enabled;
    public final AbsBiddingBuyOutGeminiReceiver receiver;

    /**
     * The receiver is created last, so the slot it is handed already has its type, sceneId and
     * enabled values.
     */
    public BiddingBuyOutAdSlot(int type) {
        this.type = type;
        this.sceneId = "";
        this.enabled = Boolean.TRUE;
        this.receiver = new AbsBiddingBuyOutGeminiReceiver(this);
    }

    /**
     * Type 0 gives "interstitial", 1 gives "splash", and every other value, negative ones
     * included, gives "video"; this name is the middle part of each action string below.
     */
    public final String getAdTypeName() {
        int i2 = this.type;
        return i2 != 0 ? i2 != 1 ? "video" : "splash" : "interstitial";
    }

    /**
     * Returns the half-screen interstitial activity by default; for example, a type 0 slot whose
     * scene config holds "action_dialog" gets the action activity, while a missing config, missing
     * key or unknown style keeps the half-screen one.
     */
    public final Class getActivityClass() {
        Class cls = BiddingBuyOutBuyOutInterstitialHalfScreenActivity.class;
        String adActivityStyle;
        switch (this.type) {
            case 0:
                JsonObject sceneConfig = NonAdSceneConfigCache.getSceneConfig(this.sceneId);
                JsonElement jsonElement = sceneConfig != null ? sceneConfig.get("adActivityStyle") : null;
                // The style falls back to an empty string so the equals checks below never run on
                // null.
                if (jsonElement == null || (adActivityStyle = jsonElement.getAsString()) == null) {
                    adActivityStyle = "";
                }
                if (adActivityStyle.equals("auto_fullscreen")) {
                    cls = BiddingBuyOutInterstitialAutoFullScreenActivity.class;
                } else if (adActivityStyle.equals("action_dialog")) {
                    cls = BiddingBuyOutInterstitialActionActivity.class;
                }
                return cls;
            // Only interstitial slots are made; the buy-out splash and auto-fullscreen video screens
            // are not in this build, so splash has no screen and every video style uses the
            // regular video activity.
            case 1:
                return null;
            default:
                return BiddingBuyOutBuyOutVideoActivity.class;
        }
    }

    /**
     * Each action name is built from the shared "com.transsion.ad.bidding." prefix, the type name
     * and an event suffix, so slots of type 2 and type 5 produce the same actions.
     */
    public final String getDisplayAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".display");
    }

    public final String getClickAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".click");
    }

    public final String getDisplayTimestampAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".display_timestamp");
    }

    public final String getCloseAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".close");
    }

    public final String getRewardedAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".rewarded");
    }

    public final String getResumeAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".resume");
    }

    public final String getShowErrorAction() {
        return ParcelHelper.concatTriple("com.transsion.ad.bidding.", getAdTypeName(), ".show_error");
    }

    @Override // adlog.AdLogger
    public final String getLogTag() {
        // Follows the same type mapping as getAdTypeName: 0 logs as "ad_int", 1 as "ad_s", and
        // anything else as "ad_v".
        int i2 = this.type;
        return i2 != 0 ? i2 != 1 ? "ad_v" : "ad_s" : "ad_int";
    }

    @Override // adlog.AdLogger
    public final String getSceneId() {
        return this.sceneId;
    }

    @Override // adlog.AdLogger
    public final String getClassTag() {
        return getClass().getSimpleName();
    }

    @Override // adlog.AdLogger
    public final void onLog(int level, String tag, String message, boolean force) {
        LogDispatcher.log(this, level, tag, message, force);
    }
}
