package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.syvanix_pugc.bean.GifBean
import com.transsion.version.update.TypedParcelableCreator

/**
 * <pre>
 * 辑图片详细信息
 *
 *
 * </pre>
 */
@Keep
data class FirstImage(
    val url: String,                //封面URL
    val width: Int,                 //封面图横向尺寸（宽）
    val height: Int,                //封面图纵向尺寸（高)
    val size: Int,                  //封面图文件字节大小
    val format: String,             //封面图格式
    val thumbnail: String,          //小封面
    val gif: GifBean,               //切图gif
    val averageHueLight: String,
    val averageHueDark: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstImage> = TypedParcelableCreator<FirstImage>(6)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field write order is the parcel layout; any reader of this parcel must read fields in the
     * same order and with the same types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(size)
        dest.writeString(format)
        dest.writeString(thumbnail)
        // Written with writeSerializable rather than a string, so GifBean must be Serializable.
        dest.writeSerializable(gif)
        dest.writeString(averageHueLight)
        dest.writeString(averageHueDark)
    }

}
