package androidx.navigation.fragment

import android.view.View

/**
 * Runs [action] once, at the next layout of [view] (a player view manager not yet laid out);
 * [kind] names the manager: 1 the audio player's, 2 the radio player's.
 */
class OneShotLayoutListener(
    @JvmField val kind: Int,
    @JvmField val view: View,
    @JvmField val action: kotlin.jvm.functions.Function0<Any?>,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        action.invoke()
    }
}
