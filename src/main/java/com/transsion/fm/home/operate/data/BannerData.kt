/*
 * Holds one banner entry and flattens it into a Parcel. writeToParcel writes each field in
 * declaration order. The nullable hasResource and seenStatus each get a leading presence int, and
 * the shared indexed CREATOR reads the values back. A Parcel carries no field names, so that
 * reader must consume the values in exactly this order.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo
import app.parcel2.TypedParcelCreator as IndexedCreator

@Keep
data class BannerData(
    var content: String? = null,
    var deepLink: String? = null,
    var image: Cover? = null,
    var type: Int = 0,
    var builtIn: Boolean = false,
    var subjectId: String? = null,
    var subjectType: Int = 0,
    var hasResource: Boolean? = null,
    var seenStatus: Int? = 0,
    var ops: String? = null,
    var contentInfo: Content? = null,
    @Transient var adInfo: FMNativeAdInfo? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.content)
        dest.writeString(this.deepLink)
        dest.writeSerializable(this.image)
        dest.writeInt(this.type)
        // The Boolean is stored as an int: true becomes 1 and false becomes 0.
        dest.writeInt(if (this.builtIn) 1 else 0)
        dest.writeString(this.subjectId)
        dest.writeInt(this.subjectType)
        // A leading int marks presence. A lone 0 means null; otherwise SdkHelpers.r gets 1 and the value.
        if (hasResource == null) {
            dest.writeInt(0)
        } else {
            SdkHelpers.r(dest, 1, hasResource!!)
        }
        // Same null marker as hasResource, written through SdkHelpers.s.
        if (seenStatus == null) {
            dest.writeInt(0)
        } else {
            SdkHelpers.s(dest, 1, seenStatus!!)
        }
        dest.writeString(this.ops)
        dest.writeSerializable(this.contentInfo)
        // Written as a Parcelable with the caller's flags; @Transient affects only Java
        // serialization and does not stop this write.
        dest.writeParcelable(this.adInfo, flags)
    }

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BannerData> = IndexedCreator(16) as Parcelable.Creator<BannerData>
    }
}
