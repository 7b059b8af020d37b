package omidstate

import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus

/** The last known output-device (HDMI) status; UNKNOWN until the plug receiver reports one. */
object OutputDeviceState {
    @JvmField
    var status: OutputDeviceStatus = OutputDeviceStatus.UNKNOWN
}
