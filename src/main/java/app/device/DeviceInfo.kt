package app.device

/**
 * The signed-in user as the analytics reports carry it: the user type and id, kept from the last
 * report that had user info (0 and "" before any).
 */
object DeviceInfo {
    @JvmStatic
    var userType: Short = 0

    @JvmStatic
    var userId: String = ""
}
