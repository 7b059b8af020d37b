package com.transsion.syvanix.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.ad.bidding.nativead.NativeBiddingManager
import java.io.Serializable

/**
 * One person of a play list's staff (an actor, a director ...): name, avatar, how many subjects they
 * appear in and their roles. A play list page fills [ops] with its shared report ops when the entry
 * has none; an ad row placed in the staff list carries its native ad in [nonAdDelegate], which is
 * not serialised.
 */
@Keep
data class Staff(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatarUrl")
    var avatarUrl: String? = null,
    @SerializedName("subjectNum")
    var subjectNum: Int? = null,
    @SerializedName("staffTypes")
    var staffTypes: List<StaffType>? = null,
    @SerializedName("ops")
    var ops: String? = null,
    @Transient
    var nonAdDelegate: NativeBiddingManager? = null
) : Serializable
