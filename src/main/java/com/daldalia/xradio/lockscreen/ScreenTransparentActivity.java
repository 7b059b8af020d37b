/*
 * A transparent entry activity opened from the lockscreen panel. If the keyguard is locked, it
 * asks the system to dismiss it and routes only after the dismissal succeeds; an error or a cancel
 * just finishes. Routing sends the user to area selection when the area feature is on and no area
 * is set up yet, and to a main screen otherwise. Every path that starts another activity also
 * finishes this one.
 */
package com.daldalia.xradio.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.transsion.activities.BaseActivity;

import unnamed.FeatureSwitch;

public class ScreenTransparentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A null manager or an unlocked keyguard skips dismissal and routes straight away.
        if (km != null && km.isKeyguardLocked()) {
            km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissError() {
                    super.onDismissError();
                    finish();
                }

                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    routeByAreaState();
                }

                @Override
                public void onDismissCancelled() {
                    super.onDismissCancelled();
                    finish();
                }
            });
        } else {
            routeByAreaState();
        }
    }

    public final void routeByAreaState() {
        // Any exception while reading area data is logged, and the activity then stays open
        // without routing.
        try {
            if (FeatureSwitch.isAreaFeatureEnabled()) {
                AreaDataTool dataTool = new AreaDataTool(getApplicationContext());
                if (dataTool.quickGetCurrentAreaIsInit()) {
                    openMainScreen();
                } else {
                    openAreaSelection();
                }
            } else {
                openMainScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openAreaSelection() {
        try {
            Intent intent = new Intent(this, AreaActivity.class);
            // The extra tells AreaActivity that it was opened from the lockscreen.
            intent.putExtra("intent_area_from", "from_lockscreen");
            overridePendingTransition(0, 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    public final void openMainScreen() {
        try {
            Class<?> target = MainActivity.class;
            // MainActivity is the default; SimplifyMainActivity is used only when the area feature
            // is on and the current area's operate status is false.
            boolean featureEnabled = FeatureSwitch.isAreaFeatureEnabled();
            if (featureEnabled) {
                AreaDataTool dataTool = new AreaDataTool(getApplicationContext());
                if (!dataTool.quickGetCurrentAreaOperateStatus()) {
                    target = SimplifyMainActivity.class;
                }
            }
            Intent intent = new Intent(this, target);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so this activity finishes even if the launch fails.
        finish();
    }
}
