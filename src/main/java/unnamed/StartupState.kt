package unnamed

import com.daldalia.xradio.area.AreaDataTool

/** Whether the area (address) data that requests carry is ready: the area data has been pre-cached. */
object StartupState {
    val isReady: Boolean
        get() = AreaDataTool.staticLocalData != null
}
