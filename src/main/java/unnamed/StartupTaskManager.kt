package unnamed

import android.content.Context
import com.daldalia.xradio.area.AreaModule

/**
 * Runs the app's start-up work once per process: sets the app's modules going (the area's: its
 * pre-cached data and the countryCode request parameter), then, in the background, records that a
 * start-up has completed (DeviceUtils.isStartupDone reads it): from then on the main screen knows
 * the app is past its first launch.
 */
class StartupTaskManager private constructor() {

    @Volatile
    private var started = false
    private val modules: List<BaseModule> = listOf(AreaModule())

    fun start() {
        if (started) return
        started = true
        val context: Context = AppContext.getContext() ?: return
        modules.forEach { it.init(context) }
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
