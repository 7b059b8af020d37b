package renderer

import android.os.Handler

/** Sends a renderer's events to its listener on the listener's handler (none when either is missing). */
class RendererEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: Any?)
