package com.transsion.upload.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/**
 * A temporary upload credential from the server: the key pair and security token, when it expires,
 * where to put files (region, bucket, endpoint) and which object storage it is for (storage: "oss"
 * or "s3", see UploadTstTokenStorageType). Parcel layout: ParcelCreator kind 28 (only expiration has
 * a presence flag).
 */
@Keep
data class TstTokenEntity(
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var securityToken: String? = null,
    var expiration: Long? = null,
    var region: String? = null,
    var bucket: String? = null,
    var endpoint: String? = null,
    var storage: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessKeyId)
        dest.writeString(accessKeySecret)
        dest.writeString(securityToken)
        val expiresAt = expiration
        if (expiresAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expiresAt)
        }
        dest.writeString(region)
        dest.writeString(bucket)
        dest.writeString(endpoint)
        dest.writeString(storage)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TstTokenEntity> = ParcelCreator(28) as Parcelable.Creator<TstTokenEntity>
    }
}
