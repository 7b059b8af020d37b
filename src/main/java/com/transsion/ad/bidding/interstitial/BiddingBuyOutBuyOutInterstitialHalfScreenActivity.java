/*
 * Half-screen interstitial activity that plugs a view-binding layout into AbsBiddingActivity's
 * hooks. inflateLayout creates and stores the binding. The container and close-button getters read
 * from that binding, so they return null until inflation has run. The countdown length comes from
 * the global scene config; updateCountdown shows the seconds left, and showAdContent hides the
 * countdown and shows the cancel control. setupListeners wires cancel to finish the activity and
 * gives the close button a listener with action 1.
 */
package com.transsion.ad.bidding.interstitial;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.transsion.ad.R;
import com.transsion.ad.bidding.base.AbsBiddingActivity;
import com.transsion.ad.scene.NonAdSceneConfigCache;

import app.ad.binding.HalfScreenLayoutBinding;

import app.compat.Result;
import kotlin.ResultKt;

public final class BiddingBuyOutBuyOutInterstitialHalfScreenActivity extends AbsBiddingActivity {
    public static final int defaultCode = 0;
    public HalfScreenLayoutBinding binding;

    @Override
    public final View inflateLayout() {
        HalfScreenLayoutBinding inflate = HalfScreenLayoutBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate != null) {
            return inflate.root;
        }
        return null;
    }

    @Override
    public final FrameLayout getAdContainer() {
        HalfScreenLayoutBinding views = this.binding;
        if (views != null) {
            return views.adContainer;
        }
        return null;
    }

    @Override
    public final FrameLayout getMediaContainer() {
        HalfScreenLayoutBinding views = this.binding;
        if (views != null) {
            return views.mediaContainer;
        }
        return null;
    }

    @Override
    public final View getCloseButton() {
        HalfScreenLayoutBinding views = this.binding;
        if (views != null) {
            return views.closeButton;
        }
        return null;
    }

    @Override
    public final View getIconView() {
        // The icon is found by id in the activity's view tree, not through the binding, so it
        // works even when the binding is null.
        return findViewById(R.id.adIcon);
    }

    @Override
    public final String getLogTag() {
        return "ad_int";
    }

    @Override
    public final int getCountdownSeconds() {
        Object result;
        try {
            // Reads interstitialCd from the GlobConfigScene config; a missing config or key gives
            // 5.
            JsonObject config = NonAdSceneConfigCache.getSceneConfig("GlobConfigScene");
            JsonElement element;
            result = Result.constructor_impl(Integer.valueOf(config != null && (element = config.get("interstitialCd")) != null ? element.getAsInt() : 5));
        } catch (Throwable th) {
            result = Result.constructor_impl(ResultKt.createFailure(th));
        }
        // Any exception, such as getAsInt throwing on a non-numeric interstitialCd, also falls
        // back to 5; a configured value of 3 returns 3.
        if (Result.exceptionOrNull_impl(result) != null) {
            result = 5;
        }
        return ((Number) result).intValue();
    }

    @Override
    public final void showAdContent() {
        View cancel;
        HalfScreenLayoutBinding views = this.binding;
        if (views != null && (cancel = views.cancel) != null) {
            // 0 is View.VISIBLE and the 8 below is View.GONE.
            cancel.setVisibility(0);
        }

        View adCountdown;
        HalfScreenLayoutBinding views2 = this.binding;
        if (views2 != null && (adCountdown = views2.adCountdown) != null) {
            adCountdown.setVisibility(8);
        }
    }

    @Override
    public final void updateCountdown(int countdown) {
        AppCompatTextView appCompatTextView;
        HalfScreenLayoutBinding views = this.binding;
        if (views != null && (appCompatTextView = views.adCountdown) != null) {
            // Each update makes the countdown visible again, so it reappears even after
            // showAdContent has hidden it.
            appCompatTextView.setVisibility(0);
            appCompatTextView.setText(String.valueOf(countdown));
        }
    }

    @Override
    public final void setupListeners() {
        // A null binding means no layout has been inflated yet, and the listeners are skipped.
        HalfScreenLayoutBinding views = this.binding;
        if (views != null) {
            views.cancel.setOnClickListener(new HalfScreenClickListener(this, 0));
        }
        HalfScreenLayoutBinding views2 = this.binding;
        if (views2 != null) {
            views2.closeButton.setOnClickListener(new HalfScreenClickListener(this, 1));
        }
    }
}
