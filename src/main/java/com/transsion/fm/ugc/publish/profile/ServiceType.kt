package com.transsion.fm.ugc.publish.profile

/**
 * The profile view model's lazy services, as RadioServiceSupplier's case numbers: the content
 * api (albums, sounds, profile), the history service, the player marker and the config service.
 */
object ServiceType {
    const val UgcProfileAlbumRepository = 21
    const val UgcProfileSoundRepository = 22
    const val AuthRepository = 23
    const val UserState = 24
}
