package unnamed

/**
 * Listener of GlobalBroadcastReceiver; a listener overrides the changes it cares about.
 */
interface GlobalReceiverCallback {

    /** netStatus is the connected network's type (NetworkUtils.getNetworkType), -1 for none. */
    fun onNetStatusChanged(hasNet: Boolean, netStatus: Int) {}

    fun onHeadsetPlugChanged(plug: Boolean) {}
}
