/*
 * Describes one home tab and carries it across Android components as a Parcelable. writeToParcel
 * and the parcel constructor must agree field by field on order. Each nullable number and each
 * nested image is preceded by an int flag. Nested NameImage values are written and read in place
 * through NameImage's own parcel methods. isOpenLandPage uses displayType and url to decide
 * whether the tab opens a separate page.
 */
package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HomeTabItem(
    var name: String?,
    var tabId: Int?,
    var type: String?,
    var url: String,
    var tabCode: String?,
    var nameImage: NameImage? = null,
    var selectNameImage: NameImage? = null,
    var topTabId: Int? = null,
    var displayType: String? = "REDIRECT"
) : Parcelable {

    // Nullable values are preceded by a flag: 0 for null, 1 when the value follows
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        when (parcel.readInt()) {
            // A non-zero flag means NameImage's data follows directly, so its CREATOR reads from
            // the current parcel position.
            0 -> null
            else -> NameImage.CREATOR.createFromParcel(
                parcel
            )
        },
        when (parcel.readInt()) {
            0 -> null
            else -> NameImage.CREATOR.createFromParcel(
                parcel
            )
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // For example, tabId 5 is written as 1 then 5, while null is written as a single 0.
        val tabId = this.tabId
        if (tabId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tabId)
        }
        dest.writeString(type)
        // url must not be null here, since the constructor reads it back with a non-null
        // assertion.
        dest.writeString(url)
        dest.writeString(tabCode)
        val nameImage = this.nameImage
        if (nameImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nameImage.writeToParcel(dest, flags)
        }
        val selectNameImage = this.selectNameImage
        if (selectNameImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectNameImage.writeToParcel(dest, flags)
        }
        val topTabId = this.topTabId
        if (topTabId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topTabId)
        }
        dest.writeString(displayType)
    }

    /**
     * 判断是否打开落地页
     */
    fun isOpenLandPage(): Boolean {
        // Only "NEW_PAGE" with a non-empty url counts, so the default "REDIRECT" or an empty url
        // gives false.
        return displayType == "NEW_PAGE" && url.isNotEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTabItem> = object : Parcelable.Creator<HomeTabItem> {
            override fun createFromParcel(parcel: Parcel): HomeTabItem = HomeTabItem(parcel)

            override fun newArray(size: Int): Array<HomeTabItem?> = arrayOfNulls(size)
        }
    }
}
