/*
 * Binds or unbinds the FM service around screen changes, only on API 30 and below on SPRD
 * platforms. Screen off binds with bindAgain true, which bypasses the skip rule in bindFmService,
 * and screen on unbinds.
 */
package com.transsion.audio.floating.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.support.AppLogUtils
import com.dorverix.fmplay.FmManager

class ScreenStateReceiver(val serviceImpl: MediaService): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            when(it.action){
                Intent.ACTION_SCREEN_ON ->{
                    AppLogUtils.log("MediaService", "FMRadioFragment receive ACTION_SCREEN_ON", true)
                    // Screen on unbinds whatever the current binding is, without touching
                    // remoteBound.
                    if (Build.VERSION.SDK_INT <= 30 && MediaService.isSprdPlatform()) {
                        serviceImpl.unBindFmService()
                    }
                }
                Intent.ACTION_SCREEN_OFF ->{
                    // With no FM player, or one that is not playing locally, screen off binds
                    // nothing.
                    FmManager.getInstance().player?.let { player ->
                        val isLocalPlaying = player.isLocalPlaying()
                        AppLogUtils.log("MediaService", "FMRadioFragment receive ACTION_SCREEN_OFF isLocalPlaying = $isLocalPlaying", true)
                        if (isLocalPlaying && Build.VERSION.SDK_INT <= 30 && MediaService.isSprdPlatform()) {
                            serviceImpl.bindFmService(true)
                        }
                    }
                }
            }
        }
    }
}
