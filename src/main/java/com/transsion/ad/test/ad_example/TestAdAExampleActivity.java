package com.transsion.ad.test.ad_example;

import android.os.Bundle;
import android.widget.Button;

import com.transsion.ad.test.TestBaseActivity;

import app.ad.binding.TestAdAExampleBinding;

/**
 * The ad example menu: one button per example screen (splash, video, interstitial, banner, native,
 * native multiple, native list, native SSP, icon, irregular view). ExampleNavClickListener maps
 * them to those screens, which this tree doesn't hold, so the buttons are shown disabled.
 */
public final class TestAdAExampleActivity extends TestBaseActivity {
    public static final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestAdAExampleBinding binding = TestAdAExampleBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        Button[] examples = {binding.btnLoadSplashAd, binding.btnLoadVideoAd, binding.btnLoadInterstitialAd,
                binding.btnLoadBannerAd, binding.btnLoadNativeAd, binding.btnLoadNativeAdMultipleFetch,
                binding.btnLoadNativeListAd, binding.btnLoadSSPNativeAdFetch, binding.btnIconAd, binding.btnIrregularAd};
        for (Button example : examples) {
            example.setEnabled(false);
        }
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }
}
