package meprofile

/** Opens an uploader's profile page (from the uploader row of the player's detail sheet). */
interface MeProfileService {
    fun jumpToMeProfile(uploaderId: String?, nickname: String?, avatar: String?)
}
