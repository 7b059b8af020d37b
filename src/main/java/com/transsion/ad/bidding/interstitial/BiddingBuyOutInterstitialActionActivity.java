/*
 * Interstitial activity variant that exposes only an ad container to the base activity: no media
 * container, close-button getter, icon or countdown. Size changes from the ad or its video post a
 * runnable to the ad container, so the work runs later on that view's message queue.
 * setupListeners wires the close button and then hides it, and schedules a posted task on the root
 * view after a delay read from the scene config.
 */
package com.transsion.ad.bidding.interstitial;

import android.view.View;
import android.widget.FrameLayout;

import com.cloud.tornetra.sdk.common.activity.PostedTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.transsion.ad.bidding.base.AbsBiddingActivity;
import com.transsion.ad.scene.NonAdSceneConfigCache;

import app.ad.binding.ActionState;
import listeners.ActivityClickListener;

import app.compat.Result;
import kotlin.ResultKt;

public final class BiddingBuyOutInterstitialActionActivity extends AbsBiddingActivity {
    public static final int defaultCode = 0;
    public ActionState binding;

    @Override
    public final View inflateLayout() {
        ActionState views = ActionState.inflate(getLayoutInflater());
        this.binding = views;
        if (views != null) {
            return views.root;
        } else {
            return null;
        }
    }

    @Override
    public final FrameLayout getAdContainer() {
        ActionState views = this.binding;
        if (views != null) {
            return views.adContainer;
        } else {
            return null;
        }
    }

    /**
     * This getter and the next two return null, even though the binding has a close button; that
     * button is handled in setupListeners instead.
     */
    @Override
    public final FrameLayout getMediaContainer() {
        return null;
    }

    @Override
    public final View getCloseButton() {
        return null;
    }

    @Override
    public final View getIconView() {
        return null;
    }

    @Override
    public final String getLogTag() {
        return "ad_int";
    }

    @Override
    public final int getCountdownSeconds() {
        // The countdown is 0 seconds, and showAdContent and updateCountdown below are left empty.
        return 0;
    }

    @Override
    public final void showAdContent() {
    }

    @Override
    public final void updateCountdown(int i) {
    }

    @Override
    public final void onSizeChanged(Integer width, Integer height) {
        // If either dimension is null, nothing is posted.
        if (width != null && height != null) {
            int width2 = width.intValue();
            int height2 = height.intValue();
            ActionState views = this.binding;
            if (views != null) {
                FrameLayout mediaContainer = views.adContainer;
                // The arguments go in as height and then width, the reverse of this method's
                // parameter order.
                mediaContainer.post(new com.cloud.hisavana.sdk.common.athena.RenderStatusReporter(this, mediaContainer, height2, width2));
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        ActionState views = this.binding;
        if (views != null) {
            FrameLayout mediaContainer = views.adContainer;
            mediaContainer.post(new com.cloud.hisavana.sdk.common.athena.RenderStatusReporter(this, mediaContainer, height, width));
        }
    }

    @Override
    public final void setupListeners() {
        ActionState binding2 = this.binding;
        if (binding2 != null) {
            // Action 15 selects the behaviour inside ActivityClickListener. The button is hidden
            // right after, so it only receives clicks if something makes it visible again.
            binding2.closeButton.setOnClickListener(new ActivityClickListener(this, 15));
        }
        ActionState binding3 = this.binding;
        if (binding3 != null) {
            binding3.closeButton.setVisibility(8);
        }
        ActionState binding4 = this.binding;
        if (binding4 != null) {
            View root = binding4.root;
            if (root != null) {
                PostedTask dispatchRunnable = new PostedTask(this, 20);
                // The delay is looked up under this activity's own scene id, not the global scene.
                String sceneId = getSceneId();
                Object result;
                try {
                    JsonObject config = NonAdSceneConfigCache.getSceneConfig(sceneId);
                    JsonElement jsonElement;
                    int asInt;
                    if (config != null && (jsonElement = config.get("delayClose")) != null) {
                        asInt = jsonElement.getAsInt();
                    } else {
                        asInt = 0;
                    }
                    result = Result.constructor_impl(Integer.valueOf(asInt));
                } catch (Throwable th) {
                    result = Result.constructor_impl(ResultKt.createFailure(th));
                }
                // A missing config, a missing delayClose key or a parse failure all give 0, so the
                // task is posted with no delay; a delayClose of 3 posts it after 3000 ms.
                if (Result.exceptionOrNull_impl(result) != null) {
                    result = 0;
                }
                // delayClose is configured in seconds
                root.postDelayed(dispatchRunnable, (long) ((Number) result).intValue() * 1000L);
            }
        }
    }
}
