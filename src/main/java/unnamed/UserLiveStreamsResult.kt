package unnamed

import com.transsion.bean.LiveStreamInfo

/** A page of a user's published episodes, or success = false with no data when the request failed. */
data class UserLiveStreamsResult(val success: Boolean, val data: List<LiveStreamInfo>? = null)
