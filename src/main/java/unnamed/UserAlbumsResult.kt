package unnamed

import com.daldalia.xradio.ugc.bean.UserAlbumResult

/** A page of a user's albums, or success = false with no data when the request failed. */
data class UserAlbumsResult(val success: Boolean, val data: UserAlbumResult? = null)
