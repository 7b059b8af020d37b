/*
 * Links a short-drama music page to the app's audio services: attaching an activity stops FM radio
 * recording with a save prompt, and touches restart the floating player's hide timer.
 */
package com.transsion.fm.syvanix.provider;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import app.support.AppLogUtils;

import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.base.ServiceLocator;
import com.transsion.fm.radio.FMRadioController;

import java.lang.ref.WeakReference;

public final class SyvaNixMusicAudioProvider {
    public final void attachAudio(WeakReference activity) {
        AppLogUtils.logError("SyvaNixMusicAudioProvider", "audioAttach", false);
        // A collected reference gives null, and so does any activity that is not a
        // FragmentActivity; neither case reaches the controller.
        Activity activity2 = (Activity) activity.get();
        if (activity2 != null && (activity2 instanceof FragmentActivity)) {
            FMRadioController fmRadioController = (FMRadioController) ServiceLocator.get(FMRadioController.class);
            // ServiceLocator may have no FMRadioController registered; then attaching only logs.
            if (fmRadioController != null) {
                fmRadioController.stopRecordingAndPromptSave();
            }
        }
    }

    /**
     * A touch on a short-drama music page (its ACTION_DOWN): the floating player's hide countdown
     * starts over.
     */
    public final void onTouchEvent(MotionEvent event) {
        FloatingViewManager.INSTANCE.cancelHideTimer();
        FloatingViewManager.INSTANCE.startHideTimer();
    }
}
