/*
 * Touch listener whose constructor type picks the behaviour. Type 0 lets every event through. Type
 * 1 copies each press and release position, relative to the view, into static fields of
 * AgentPageJsBridge and still lets the view handle the event.
 */
package androidx.constraintlayout.motion.widget

import android.view.MotionEvent
import android.view.View
import com.cloud.tornetra.sdk.internal.agentpage.AgentPageJsBridge

class TouchPositionListener(val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (type) {
            0 -> false
            1 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        AgentPageJsBridge.touchDownX = event.x
                        AgentPageJsBridge.touchDownY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        AgentPageJsBridge.touchUpX = event.x
                        AgentPageJsBridge.touchUpY = event.y
                    }
                }
                false
            }
            // Returning true consumes the event, so for type 2, type 3 or any unknown type the
            // view's own touch handling never runs.
            2, 3 -> true
            else -> true
        }
    }
}
