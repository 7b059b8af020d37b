package com.cloud.tornetra.sdk.internal.agentpage

/**
 * Where the last touch on an agent page went down and came up, in the touched view's coordinates,
 * kept for the page's click reports.
 */
object AgentPageJsBridge {
    @JvmField var touchDownX: Float = 0f
    @JvmField var touchDownY: Float = 0f
    @JvmField var touchUpX: Float = 0f
    @JvmField var touchUpY: Float = 0f
}
