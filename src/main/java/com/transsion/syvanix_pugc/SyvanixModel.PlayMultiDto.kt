package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.version.update.TypedParcelableCreator

/**
 *
 * 播放信息实体类
 *
 */
@Keep
data class PlayMultiDto(
    val items: MutableList<PlayStreamItem> // 播放详情数据
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayMultiDto> = TypedParcelableCreator<PlayMultiDto>(7)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first because items follow inline with no end marker; a reader needs it
        // to know how many to read.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
