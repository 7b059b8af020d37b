package app.config

import android.content.Context

/** The signed-in user's service (config.ConfigService) with the way to the sign-in screen. */
interface ConfigService : config.ConfigService {
    fun openLogin(context: Context)
}
