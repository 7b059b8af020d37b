/*
 * Applies one of three actions to each object it is given, chosen by kind.
 * ActivityLifecycleManager uses kind 0 for background listeners and kind 1 for foreground
 * listeners. Kind 0 stores the audio player's current foreground state in the wrapper and reports
 * background to the audio, reporting and visibility code. It also clears the main handler. Kind 1
 * passes the holder's stored value to GlobalAudioPlayer.onForegroundChanged and reports
 * foreground.
 */
package com.transsion.base.deps.utils;

import android.os.Build;
import android.os.Handler;

import com.transsion.base.ServiceLocator;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.base.project.startup.LifecycleInitializerHolder;
import com.transsion.base.project.startup.LifecycleInitializerWrapper;
import com.transsion.fm.radio.FMRadioController;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.utils.FmReportUtils;

import app.common2.AppUtils;
import net.ixrino.AppConfig;
import app.registry2.AppVisibility;
import lazy.LazyValue;

import java.util.function.Consumer;

public final class LifecycleConsumer implements Consumer {
    // 0: app went to background, 1: app came back to foreground, otherwise: clears a stream's like flag
    public final int kind;

    public LifecycleConsumer(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Throws ClassCastException if the element is not a LifecycleInitializerWrapper.
                LifecycleInitializerWrapper lifecycleInitializerWrapper = (LifecycleInitializerWrapper) obj;
                AppVisibility.setInBackground(true);
                // The state is read before onForegroundChanged(2) runs, so the stored value is the
                // one from before this background transition.
                int i = GlobalAudioPlayer.foregroundState;
                lifecycleInitializerWrapper.initializer.initializer = i;
                GlobalAudioPlayer.onForegroundChanged(2);
                FmReportUtils.onEnterBackground();
                // Only on API level 34 and above. The controller is asked to stop recording only
                // if ServiceLocator returns one.
                if (Build.VERSION.SDK_INT >= 34) {
                    FMRadioController fMRadioController = (FMRadioController) ServiceLocator.get(FMRadioController.class);
                    if (fMRadioController != null) {
                        fMRadioController.stopRecordingAndPromptSave();
                    }
                }
                kotlin.Lazy lazyValue = AppConfig.instanceLazy;
                AppUtils.getSharedInstance();
                // A null token removes every pending callback and message on the main handler, so
                // no queued work runs after the app goes to the background.
                AppUtils.getMainHandler().removeCallbacksAndMessages(null);
                return;
            case 1:
                LifecycleInitializerHolder lifecycleInitializerHolder = (LifecycleInitializerHolder) obj;
                AppVisibility.setInBackground(false);
                Handler handler = GlobalAudioPlayer.mainHandler;
                // Uses the int held on the holder's initializer as the new foreground state.
                GlobalAudioPlayer.onForegroundChanged(lifecycleInitializerHolder.initializer.initializer);
                FmReportUtils.onEnterForeground();
                kotlin.Lazy lazyValue2 = AppConfig.instanceLazy;
                AppUtils.getSharedInstance().onForeground();
                return;
            default:
                ((LiveStreamInfo) obj).setLike(false);
                return;
        }
    }
}
