package inject

import android.content.Context

/** Holds the application context that injected objects are built with. */
class ContextHolder(@JvmField val context: Context)
