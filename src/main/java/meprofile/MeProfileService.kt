package meprofile

/** Opens a user's profile page in the "me" module (from an uploader name in the player). */
interface MeProfileService {
    fun jumpToMeProfile(userId: String?, userType: String?, source: String?)
}
