/*
 * Forwards ad-player events to either an interstitial activity or a splash play controller,
 * choosing the behaviour by the integer type set at construction and passing most events on to
 * AdPlaybackListenerBase. For an interstitial target it reads and writes the activity's
 * volumeView, volume, adShown and completed fields, so repeated shown and complete events reach
 * the base class once and progress stops after completion. For a controller target it logs some
 * events, stops playback on skip, and on a player error resets the controller before telling its
 * listener.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.widget.ImageView;

import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.AdPlayController;
import com.cloud.hisavana.sdk.AdPlaybackListenerBase;
import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.google.android.exoplayer2.PlaybackException;

public final class TranSplashForwarder extends AdPlaybackListenerBase {
    // 0: target is a TAdInterstitialActivity, otherwise an AdPlayController (splash)
    public final int type;
    public final Object target;

    /**
     * The third argument becomes type, and target must match it, because each branch casts target
     * without checking and a mismatch throws ClassCastException.
     */
    public TranSplashForwarder(Object target, AdsDTO adsDTO, int i) {
        super(adsDTO);
        this.type = i;
        this.target = target;
    }

    @Override
    public void onVolumeChanged(float f) {
        switch (this.type) {
            case 0: {
                TAdInterstitialActivity tAdInterstitialActivity = (TAdInterstitialActivity) this.target;
                ImageView imageView = tAdInterstitialActivity.volumeView;
                // Without a volume view the new volume is not stored either. Only exactly 0.0
                // shows the closed icon; 0.3, for example, shows the open one.
                if (imageView != null) {
                    tAdInterstitialActivity.volume = f;
                    imageView.setImageResource(f == 0.0f ? R.drawable.tornetra_volume_close : R.drawable.tornetra_volume_open);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean z2) {
        switch (this.type) {
            case 1:
                AdLogger.getInstance().d("TranSplash", "onIsPlayingChanged isPLaying " + z2);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdShown() {
        switch (this.type) {
            case 0: {
                TAdInterstitialActivity tAdInterstitialActivity = (TAdInterstitialActivity) this.target;
                // The flag is set after this check, so a second onAdShown on the same activity
                // skips the base call.
                if (!tAdInterstitialActivity.adShown) {
                    super.onAdShown();
                }
                tAdInterstitialActivity.adShown = true;
                return;
            }
            default:
                super.onAdShown();
                return;
        }
    }

    @Override
    public void onAdSkipped() {
        switch (this.type) {
            case 1:
                // For the controller a skip stops playback instead of reaching the base skip
                // handling; every other type takes the base path.
                stopPlayback();
                return;
            default:
                super.onAdSkipped();
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.type) {
            case 0: {
                TAdInterstitialActivity tAdInterstitialActivity = (TAdInterstitialActivity) this.target;
                if (!tAdInterstitialActivity.completed) {
                    super.onComplete();
                }
                tAdInterstitialActivity.completed = true;
                return;
            }
            default:
                super.onComplete();
                return;
        }
    }

    @Override
    public void onAdProgress(long j2, long j3, int i) {
        switch (this.type) {
            case 0:
                // Once onComplete has set completed, later progress ticks are dropped, so the base
                // class sees no progress after completion.
                if (!((TAdInterstitialActivity) this.target).completed) {
                    super.onAdProgress(j2, j3, i);
                }
                return;
            default:
                super.onAdProgress(j2, j3, i);
                return;
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        switch (this.type) {
            case 1: {
                AdLogger.getInstance().d("TranSplash", "onPlayerError");
                super.onPlayerError(playbackException);
                AdPlayController adPlayController = (AdPlayController) this.target;
                if (adPlayController.listener != null) {
                    // The reset comes before the listener hears of the error. A null exception is
                    // reported as the network-not-connected code, otherwise the player's own error
                    // code and message are wrapped. With no listener set, neither the reset nor
                    // the report happens.
                    adPlayController.reset();
                    adPlayController.listener.onError(playbackException == null ? TaErrorCode.ERROR_SHOW_NETWORK_NOT_CONNECTED : new TaErrorCode(playbackException.errorCode, playbackException.getMessage()), adPlayController);
                }
                return;
            }
            default:
                super.onPlayerError(playbackException);
                return;
        }
    }

    @Override
    public void onCompanionShown(boolean z2) {
        switch (this.type) {
            case 1:
                super.onCompanionShown(z2);
                AdLogger.getInstance().d("TranSplash", "onCompanion");
                return;
            default:
                super.onCompanionShown(z2);
                return;
        }
    }
}
