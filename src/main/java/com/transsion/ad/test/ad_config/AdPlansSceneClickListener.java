/*
 * On click, passes LifecycleScopes.h of the owning activity and an onCreate block to
 * CoroutineCalls.x. Index 0 picks the plans screen's block, and any other value picks the scene
 * screen's block. The activity is held as the shared base type and cast in each branch, so the
 * index must match the real activity type or the cast throws ClassCastException.
 */
package com.transsion.ad.test.ad_config;

import android.view.View;

import androidx.lifecycle.LifecycleScopes;

import com.transsion.ad.test.TestBaseActivity;

import kotlinx.coroutines.CoroutineCalls;

public final class AdPlansSceneClickListener implements View.OnClickListener {
    public final int index;
    public final TestBaseActivity activity;

    public AdPlansSceneClickListener(TestBaseActivity testBaseActivity, int i10) {
        this.index = i10;
        this.activity = testBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        TestBaseActivity adSceneActivity = this.activity;
        switch (this.index) {
            case 0:
                int defaultValue = TestAdPlansActivity.defaultValue;
                // The plans block is built without the activity, unlike the scene block below.
                CoroutineCalls.x(LifecycleScopes.h((TestAdPlansActivity) adSceneActivity), null, null, new TestAdPlansActivity$onCreate$1$1(null), 3);
                return;
            default:
                int defaultValue2 = TestAdSceneActivity.defaultValue;
                TestAdSceneActivity adSceneActivity2 = (TestAdSceneActivity) adSceneActivity;
                CoroutineCalls.x(LifecycleScopes.h(adSceneActivity2), null, null, new TestAdSceneActivity$onCreate$1$1(adSceneActivity2, null), 3);
                return;
        }
    }
}
