package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.AdLogger;

/**
 * The page a mini app's home screen shortcut opens (its action is the app id): it opens the mini
 * app's deep link (extra "deeplink") and closes.
 */
public class MiniAppSchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String deepLink = intent == null ? null : intent.getStringExtra("deeplink");
        if (!TextUtils.isEmpty(deepLink)) {
            try {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(view);
            } catch (ActivityNotFoundException e) {
                AdLogger.getInstance().e("MiniApp", "no app opens " + deepLink);
            }
        }
        finish();
    }
}
