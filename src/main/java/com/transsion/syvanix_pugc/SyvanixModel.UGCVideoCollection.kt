package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.version.update.TypedParcelableCreator

/**
 * <pre>
 *
 * 分集信息
 *
 *
 * </pre>
 */
@Keep
data class UGCVideoCollection(
    var collectionId: String? = null,              //分集ID
    var videoNum: Int? = 0,                       //第N集
    var position: Int? = 0,                       //当前分集下的位置
    var collectionName: String? = null               //分集名称
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UGCVideoCollection> = TypedParcelableCreator<UGCVideoCollection>(11)
    }

    override fun describeContents() = 0

    /**
     * The defaults of 0 are not null, so a default instance writes the flag 1 before each number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionId)
        // 1 marks a present value, 0 marks null
        if (videoNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoNum!!)
        }
        // This uses the same flag scheme as videoNum. For example, a position of 3 writes 1 then
        // 3, and null writes just 0.
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(position!!)
        }
        dest.writeString(collectionName)
    }
}
