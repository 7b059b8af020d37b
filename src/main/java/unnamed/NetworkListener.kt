package unnamed

/** Told when the device goes online or offline, with the network state (0 offline, 1 Wi-Fi, 2 mobile, 3 other). */
interface NetworkListener {
    fun onNetworkChanged(hasNet: Boolean, netStatus: Int)
}
