package com.transsion.fm.appplayer.dialog

import ads.util.ServiceLocator
import voiceapi.AudioService

/** Hands the player the app's services: the audio download service from the service locator. */
object FmInjector {
    /** The registered download service, or null when none is registered yet. */
    fun provideAudioService(): AudioService? = ServiceLocator.get(AudioService::class.java)
}
