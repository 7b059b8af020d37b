/*
 * Finds a splash scene by the id in its intent, optionally inflates that scene's logo layout, and
 * asks the scene's splash ad to show into the bound splash view with that logo. The activity also
 * serves as the ad's skip listener. A skip click finishes it at once. A time-out finishes it only
 * while it is resumed; otherwise it sets pendingFinish, and the next onResume finishes. Every
 * destroy reports the close to the scene.
 */
package com.transsion.ad.bidding.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tornetra.common.interfacz.OnSkipListener;
import com.tornetra.mediation.ad.TSplashAd;
import com.tornetra.mediation.ad.TSplashView;
import com.transsion.ad.bidding.base.BiddingSceneController;

import kotlin.Lazy;

import app.ad.binding.TornetraSplashBinding;

import java.lang.ref.WeakReference;

import logging.AppLogger;

import lookup.SceneLookup;

import scene.AlbumLoadResult;

/**
 * Shows the Tornetra splash ad of the scene named by the "key_scene_id" extra. A skip click and
 * the time running out both end the activity.
 */
@SuppressLint({"CustomSplashScreen"})
public final class BiddingTornetraSplashActivity extends AppCompatActivity implements OnSkipListener {

    public TornetraSplashBinding binding;

    // Null when SceneLookup finds no scene for the id. Then no ad is shown, no skip listener is
    // set, and onDestroy reports nothing.
    public AlbumLoadResult splashScene;

    /** The splash time ran out while the activity was not resumed; finish on the next resume. */
    public boolean pendingFinish;

    // Set in onResume and cleared in onStop rather than onPause, so it stays true while the
    // activity is paused but still visible.
    public boolean resumed;

    @Override
    public final void onClick() {
        AppLogger.log(0, 12, "ad_s", "BiddingTornetraSplashActivity --> onSkipClick");
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes the system bars transparent over the splash before the content is set.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR);
        immersionBar.init();
        TornetraSplashBinding tornetraSplashBinding = TornetraSplashBinding.inflate(getLayoutInflater());
        this.binding = tornetraSplashBinding;
        TSplashView splashView = null;
        setContentView(tornetraSplashBinding != null ? tornetraSplashBinding.rootView : null);
        String stringExtra = getIntent().getStringExtra("key_scene_id");
        Lazy lazyValue = AlbumLoadResult.lazyHolder;
        AlbumLoadResult loadedScene = SceneLookup.find(stringExtra);
        this.splashScene = loadedScene;
        Integer logoLayoutId = loadedScene != null ? loadedScene.logoLayoutId : null;
        View view = null;
        // A null or 0 logo id means no logo, and showAd then receives a null logo view.
        if (logoLayoutId != null && logoLayoutId.intValue() != 0) {
            LayoutInflater from = LayoutInflater.from(this);
            int intValue = logoLayoutId.intValue();
            TornetraSplashBinding tornetraSplashBinding2 = this.binding;
            // Inflated against splashAd only for its layout params; attachToRoot false keeps it
            // from being added to splashAd here.
            view = from.inflate(intValue, tornetraSplashBinding2 != null ? tornetraSplashBinding2.splashAd : null, false);
        }
        View view2 = view;
        AlbumLoadResult currentScene = this.splashScene;
        if (currentScene != null) {
            TornetraSplashBinding tornetraSplashBinding3 = this.binding;
            if (tornetraSplashBinding3 != null) {
                splashView = tornetraSplashBinding3.splashAd;
            }
            BiddingTornetraSplashActivity activity = new WeakReference<>(this).get();
            if (activity != null) {
                TSplashAd splashAd = currentScene.splashAd;
                if (splashAd != null) {
                    // The skip listener is registered before showAd runs, so skip and time-out
                    // callbacks are wired when the ad starts.
                    splashAd.setOnSkipListener(activity);
                }
            }
            if (splashView != null) {
                TSplashAd splashAd = currentScene.splashAd;
                if (splashAd != null) {
                    splashAd.showAd(splashView, view2);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BiddingSceneController biddingSceneController = this.splashScene;
        if (biddingSceneController != null) {
            // Reports the close with code 103 on every destroy, whatever ended the activity.
            biddingSceneController.onClosed(103);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.pendingFinish) {
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public final void onTimeReach() {
        // Example: if the time runs out while another activity covers this one, onStop has cleared
        // resumed. pendingFinish is then set and the finish waits for the next onResume.
        if (this.resumed) {
            finish();
        } else {
            this.pendingFinish = true;
        }
    }
}
