package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator

/**
 * One tab of the main screen's bottom bar as the app config gives it: its type (a
 * BottomTabType value) and code, the home tab's own top tabs, icon, text colours, the operate
 * tab's id, the H5 tab's url and the badge.
 */
@Keep
data class BottomTabItem(
    var name: String?,
    var btTabCode: String?,
    var btTabType: String?,
    var homeTabs: MutableList<HomeTabItem?>?,
    var isDefault: Boolean,
    var icon: Icon?,
    var text: Text?,
    var operateTabId: Int?,
    var url: String?,
    var badge: Badge?,
    var selectLottie: String?,
    var defaultLottie: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The write order is the read order of ParcelCreator(14), null flags included. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(btTabCode)
        dest.writeString(btTabType)
        val tabs = homeTabs
        if (tabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tabs.size)
            for (tab in tabs) {
                if (tab == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    tab.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(if (isDefault) 1 else 0)
        writeNullable(dest, icon, flags)
        writeNullable(dest, text, flags)
        val id = operateTabId
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(url)
        writeNullable(dest, badge, flags)
        dest.writeString(selectLottie)
        dest.writeString(defaultLottie)
    }

    private fun writeNullable(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BottomTabItem> =
            ParcelCreator(14) as Parcelable.Creator<BottomTabItem>
    }
}
