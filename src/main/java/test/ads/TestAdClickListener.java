/*
 * Click handler for the ad test screen. The option value fixed at construction picks the action: 0
 * flips the global ad-off flag in MMKV, 1 to 4 open the scene, plans, PS offer and other-config
 * screens, and any other value opens the example screen.
 */
package test.ads;

import android.content.Intent;
import android.view.View;

import com.transsion.ad.strategy.MmkvHolder;
import com.transsion.ad.test.TestAdActivity;
import com.transsion.ad.test.ad_config.TestAdOtherConfigActivity;
import com.transsion.ad.test.ad_config.TestAdPlansActivity;
import com.transsion.ad.test.ad_config.TestAdPsOfferActivity;
import com.transsion.ad.test.ad_config.TestAdSceneActivity;
import com.transsion.ad.test.ad_example.TestAdAExampleActivity;

public final class TestAdClickListener implements View.OnClickListener {
    public final TestAdActivity activity;
    public final int option;

    public TestAdClickListener(TestAdActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same handler class serves several buttons; each instance differs only in its option.
        switch (option) {
            case 0:
                // A missing key reads as false, so the first click stores true.
                boolean switchValue = !MmkvHolder.getMmkv().getBoolean("isGlobalAdOff", false);
                MmkvHolder.getMmkv().putBoolean("isGlobalAdOff", switchValue);
                // The refresh runs after the write, so the screen shows the value just stored.
                activity.refreshGlobalAdSwitch();
                break;
            case 1:
                activity.startActivity(new Intent(activity, TestAdSceneActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, TestAdPlansActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, TestAdPsOfferActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, TestAdOtherConfigActivity.class));
                break;
            // Catches 5 and every other value not listed above, negative ones included.
            default:
                activity.startActivity(new Intent(activity, TestAdAExampleActivity.class));
                break;
        }
    }
}
