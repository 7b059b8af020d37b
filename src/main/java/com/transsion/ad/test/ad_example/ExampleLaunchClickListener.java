/*
 * On click, casts the held activity to the example screen chosen by index and passes
 * LifecycleScopes.h of it, with that screen's onCreate block, to CoroutineCalls.x. Indices 0 to 5
 * pick the banner, interstitial, native, multiple-native, SSP-native and splash screens. Any other
 * value, including a negative one, picks the video screen. Every branch casts, so an index that
 * does not match the activity's real type throws ClassCastException.
 */
package com.transsion.ad.test.ad_example;

import android.view.View;

import androidx.lifecycle.LifecycleScopes;

import com.transsion.ad.test.TestBaseActivity;

import kotlinx.coroutines.CoroutineCalls;

public final class ExampleLaunchClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener instance takes the same branch on every click.
     */
    public final int index;
    /**
     * Held as the shared base type, so each branch must cast it to its own screen before use.
     */
    public final TestBaseActivity activity;

    public ExampleLaunchClickListener(TestBaseActivity testBaseActivity, int i10) {
        this.index = i10;
        this.activity = testBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        TestBaseActivity testBaseActivity = this.activity;
        switch (this.index) {
            case 0:
                int defaultValue = TestAdBannerActivity.defaultValue;
                // The cast activity is both the argument to LifecycleScopes.h and the argument of the block it
                // starts.
                TestAdBannerActivity bannerActivity = (TestAdBannerActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(bannerActivity), null, null, new TestAdBannerActivity$onCreate$1$1(bannerActivity, null), 3);
                return;
            case 1:
                int defaultValue2 = TestAdInterstitialActivity.defaultValue;
                TestAdInterstitialActivity interstitialActivity = (TestAdInterstitialActivity) testBaseActivity;
                // Only the scope and the block change from branch to branch; the null, null and 3
                // arguments stay the same.
                CoroutineCalls.x(LifecycleScopes.h(interstitialActivity), null, null, new TestAdInterstitialActivity$onCreate$1$1(interstitialActivity, null), 3);
                return;
            case 2:
                int defaultValue3 = TestAdNativeActivity.defaultValue;
                TestAdNativeActivity nativeActivity = (TestAdNativeActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(nativeActivity), null, null, new TestAdNativeActivity$onCreate$1$1(nativeActivity, null), 3);
                return;
            case 3:
                int defaultValue4 = TestAdNativeMultipleActivity.defaultValue;
                TestAdNativeMultipleActivity nativeMultipleActivity = (TestAdNativeMultipleActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(nativeMultipleActivity), null, null, new TestAdNativeMultipleActivity$onCreate$1$1(nativeMultipleActivity, null), 3);
                return;
            case 4:
                int defaultValue5 = TestAdNativeSspActivity.defaultValue;
                TestAdNativeSspActivity nativeSspActivity = (TestAdNativeSspActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(nativeSspActivity), null, null, new TestAdNativeSspActivity$onCreate$1$1(nativeSspActivity, null), 3);
                return;
            case 5:
                int defaultValue6 = TestAdSplashActivity.defaultValue;
                TestAdSplashActivity splashActivity = (TestAdSplashActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(splashActivity), null, null, new TestAdSplashActivity$onCreate$1$1(splashActivity, null), 3);
                return;
            // Catches every index outside 0 to 5. For example, an index of 9 casts the activity to
            // the video screen and throws ClassCastException if it is anything else.
            default:
                int defaultValue7 = TestAdVideoActivity.defaultValue;
                TestAdVideoActivity videoActivity = (TestAdVideoActivity) testBaseActivity;
                CoroutineCalls.x(LifecycleScopes.h(videoActivity), null, null, new TestAdVideoActivity$onCreate$1$1(videoActivity, null), 3);
                return;
        }
    }
}
