package netservice

import netclient.NetworkClient

/** The API client of the discover, login and remote-config services: the app's one [NetworkClient]. */
object NetServiceGenerator {
    @JvmStatic
    fun getInstance(): NetworkClient = NetworkClient.getInstance()
}
