package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.version.update.TypedParcelableCreator

/**
 * <pre>
 *
 * 视频或者封面信息
 *
 *
 * </pre>
 */
@Keep
data class StreamInfo(
    val format: String?,       //文件格式
    val id: String?,            //资源id
    var url: String?,           //资源url
    val resolutions: String?,   //视频或缩略图像素尺寸，例“480x480”
    val size: String?,
    val duration: Long?,        //视频时长
    val codecName: String?,     //编解码格式
    val signCookie: String?,
    val idType: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamInfo> = TypedParcelableCreator<StreamInfo>(9)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Nullable strings go through writeString, which accepts null, so they need no flag. Only the
     * nullable Long needs its own marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(format)
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(resolutions)
        dest.writeString(size)
        // 1 marks a present duration, 0 marks null
        if (duration == null) {
            dest.writeInt(0)
        } else {
            // For example, a duration of 5000 writes int 1 then long 5000, while null writes a
            // single int 0.
            dest.writeInt(1)
            dest.writeLong(duration)
        }
        dest.writeString(codecName)
        dest.writeString(signCookie)
        dest.writeString(idType)
    }

}
