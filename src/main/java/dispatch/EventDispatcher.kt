package dispatch

import org.greenrobot.eventbus.EventBus

/** Posts app events on the default event bus. */
object EventDispatcher {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
