/*
 * Carries one deep-link entry whose properties map to JSON keys through Gson annotations and which
 * can be passed between Android components as a Parcelable. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. CREATOR builds instances through that
 * constructor, so a change to either side must be matched on the other.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeepLinkItem(

    @SerializedName("image")
    val image: Cover? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("deepLink")
    val deepLink: String? = null,

    @SerializedName("opItemId")
    val opItemId: String? = null,

    @SerializedName("ops")
    var ops: String? = null,

    @SerializedName("builtIn")
    val builtIn: Boolean? = false
) : Parcelable {
    /**
     * readSerializable restores the Cover, and the safe cast turns a missing or non-Cover value
     * into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as? Cover,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // 0 marks a null value, otherwise the flag is followed by the value itself
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(image)
        dest.writeString(content)
        dest.writeString(deepLink)
        dest.writeString(opItemId)
        dest.writeString(ops)
        val builtIn = this.builtIn
        // For example, true is written as 1 then 1, false as 1 then 0, and null as a single 0.
        if (builtIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (builtIn) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkItem> = object : Parcelable.Creator<DeepLinkItem> {
            override fun createFromParcel(parcel: Parcel): DeepLinkItem = DeepLinkItem(parcel)

            override fun newArray(size: Int): Array<DeepLinkItem?> = arrayOfNulls(size)
        }
    }
}
