package app.sdk

import app.screen.ScreenModeProvider

/**
 * The shorts SDK's screen service for a plain phone screen: nothing folds, and every requested
 * mode is used as it is.
 */
class StubSdkService : ScreenModeProvider {
    override fun resolveMode(mode: Int, hasFold: Boolean, large: Boolean): Int = mode

    override fun isFolded(): Boolean = false
}
