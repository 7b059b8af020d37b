package unnamed

import android.content.Context

/**
 * Runs the app's start-up work once per process, in the background, and then records that a
 * start-up has completed (DeviceUtils.isStartupDone reads it): from then on the main screen knows
 * the app is past its first launch.
 */
class StartupTaskManager private constructor() {

    @Volatile
    private var started = false

    fun start() {
        if (started) return
        started = true
        val context: Context = AppContext.getContext() ?: return
        ThreadPools.ioExecutor.execute {
            context.getSharedPreferences("startup", Context.MODE_PRIVATE)
                .edit().putBoolean("startup_done", true).apply()
        }
    }

    companion object {
        private val shared by lazy { StartupTaskManager() }

        fun getInstance(): StartupTaskManager = shared
    }
}
