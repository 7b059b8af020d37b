package app.ugc

/** Opens the user-content pages: the voice upload for an album, an uploader's profile, and a tab of one's own publications. */
interface AlbumViewState {
    fun openVoiceUpload(albumId: String?, coverUrl: String?)

    fun openProfile(uploaderId: String?, nickname: String?, avatar: String?)

    fun openPublishTab(pagePosition: Int)
}
