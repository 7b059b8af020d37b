/*
 * Wraps a no-argument action as a Runnable; run() invokes the action directly, except for kinds 3,
 * 5 and 6, which pass it to other helpers.
 */
package app.deferred

import androidx.core.view.ViewKt
import com.vungle.ads.internal.util.p_2

class ActionRunnable(
    val kind: Int,
    val action: () -> Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> action.invoke()
            1 -> action.invoke()
            2 -> action.invoke()
            3 -> ViewKt.a(action)
            4 -> action.invoke()
            5 -> p_2.b(action)
            6 -> p_2.a(action)
            else -> action.invoke()
        }
    }
}
