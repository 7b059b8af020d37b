/*
 * Opens one of ten example ad screens from the example hub activity. Each branch builds an
 * explicit Intent naming the target class, with the hub as its context, and starts it from the
 * hub. No cast is needed, because the target is chosen by class and not by the activity's type.
 * Indices 0 to 8 map in order to splash, video, interstitial, banner, native, multiple native,
 * native list, SSP native and icon. Any other index opens the irregular-view screen.
 */
package com.transsion.ad.test.ad_example;

import android.content.Intent;
import android.view.View;

public final class ExampleNavClickListener implements View.OnClickListener {
    public final int index;
    public final TestAdAExampleActivity activity;

    public ExampleNavClickListener(TestAdAExampleActivity testAdAExampleActivity, int i10) {
        this.index = i10;
        this.activity = testAdAExampleActivity;
    }

    @Override
    public final void onClick(View view) {
        int i8 = this.index;
        // The hub is both the Intent's context and the activity that calls startActivity.
        TestAdAExampleActivity example = this.activity;
        switch (i8) {
            case 0:
                int defaultValue = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdSplashActivity.class));
                return;
            case 1:
                int defaultValue2 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdVideoActivity.class));
                return;
            case 2:
                int defaultValue3 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdInterstitialActivity.class));
                return;
            case 3:
                int defaultValue4 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdBannerActivity.class));
                return;
            case 4:
                int defaultValue5 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdNativeActivity.class));
                return;
            case 5:
                int defaultValue6 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdNativeMultipleActivity.class));
                return;
            case 6:
                int defaultValue7 = TestAdAExampleActivity.defaultValue;
                // Indices 6 and 8 and the default branch open screens that
                // ExampleLaunchClickListener has no branch for.
                example.startActivity(new Intent(example, TestAdNativeListActivity.class));
                return;
            case 7:
                int defaultValue8 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdNativeSspActivity.class));
                return;
            case 8:
                int defaultValue9 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdIconActivity.class));
                return;
            // Any index outside 0 to 8, negatives included, opens the irregular-view screen
            // instead of failing.
            default:
                int defaultValue10 = TestAdAExampleActivity.defaultValue;
                example.startActivity(new Intent(example, TestAdIrregularViewActivity.class));
                return;
        }
    }
}
