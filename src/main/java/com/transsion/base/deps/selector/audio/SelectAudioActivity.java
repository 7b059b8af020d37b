package com.transsion.base.deps.selector.audio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.AppResultContract;

import app.dispatch4.ActionHandler;

import androidx.activity.result.ActivityResultLauncher;

public final class SelectAudioActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered in onCreate, before the activity starts, as the activity result API requires.
        // The content contract delivers the picked Uri (not an ActivityResult), handed to onResult as is.
        ActionHandler handler = new ActionHandler(this, 12);
        ActivityResultLauncher launcher = registerForActivityResult(new AppResultContract(1), handler::onResult);
        if (launcher != null) {
            // The launch input is a MIME pattern matching any audio subtype.
            launcher.launch("audio/*");
        }
    }
}
