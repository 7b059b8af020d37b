package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.version.update.TypedParcelableCreator

/**
 * <pre>
 *
 * 一个视频切码文件实体
 *
 *
 * </pre>
 */
@Keep
data class PlayStreamItem(
    val ugcVideoId: String,               //视频ID
    val resources: MutableList<StreamInfo>,       //视频信息
    val firstImage: FirstImage,                 //封面图
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayStreamItem> = TypedParcelableCreator<PlayStreamItem>(8)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ugcVideoId)
        // Each StreamInfo is written inline after a size prefix, e.g. 2 resources gives an int 2
        // and then two StreamInfo blocks.
        dest.writeInt(resources.size)
        resources.forEach {
            it.writeToParcel(dest, flags)
        }
        // Written directly with no null flag, so firstImage is required and its fields come last.
        firstImage.writeToParcel(dest, flags)
    }
}
