package app.audioplay

import app.network.body.HostListener
import config.ConfigService

/** The signed-in user's service that the app registered (null before it is registered). */
internal fun getUserService(): ConfigService? = HostListener.lazyInstance.value
