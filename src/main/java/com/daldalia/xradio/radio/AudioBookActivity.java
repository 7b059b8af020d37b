/*
 * Shows the audio book screen, with its title and a back button. When AppLaunchState reports
 * launch mode 1, both the back key and the back button start TransitToMainActivity in a fresh task
 * instead of just leaving.
 */
package com.daldalia.xradio.radio;

import android.content.Intent;
import android.view.View;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.activity.TransitToMainActivity;

import unnamed.AppLaunchState;

public class AudioBookActivity extends BaseTitleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_book;
    }

    @Override
    public void initData() {
        titleView.setText(R.string.audio_books_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    public void initView() {

    }
    @Override
    public void onBackPressed() {
        try {
            // Launch mode 1 uses NEW_TASK with CLEAR_TASK, which removes this activity and
            // everything else in its task, so nothing is left to return to. Exceptions are
            // printed, and the back press is then dropped.
            if (AppLaunchState.getLaunchMode() == 1) {
                Intent it = new Intent();
                it.setClass(AudioBookActivity.this, TransitToMainActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same check as onBackPressed, but for other launch modes it calls finish directly instead of
     * the default back handling.
     */
    public final void handleBack() {
        try {
            if (AppLaunchState.getLaunchMode() == 1) {
                Intent it = new Intent();
                it.setClass(AudioBookActivity.this, TransitToMainActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
