package com.transsion.base.deps.start

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the start-up marks by name. A mark is kept the first time it is recorded, so a later
 * recording under the same name does not move it.
 */
object AppStartTracker {
    @JvmField
    var enabled: Boolean = true

    @JvmField
    val states: MutableMap<String, AppStartDotState> = ConcurrentHashMap()

    @JvmStatic
    fun record(state: AppStartDotState) {
        if (!enabled) return
        states.putIfAbsent(state.name, state)
    }
}
