package appmode

import unnamed.FeatureSwitch

/**
 * The mode the app runs in, as the home pages read it: the simplified edition is the restricted
 * mode, in which the listen-now entry neither prefetches nor shows.
 */
object AppModeState {

    @JvmStatic
    fun isRestricted(): Boolean = FeatureSwitch.isSimplifyMode()
}
