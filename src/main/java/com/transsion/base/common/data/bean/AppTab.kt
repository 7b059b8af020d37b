package com.transsion.base.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ads.monopoly.ParcelCreator
import com.transsion.base.common.data.enum_.BottomTabType

/**
 * The main screen's tab config: the bottom tabs, the config [version], the badge version
 * ([badgeVer]: a new one shows the tab badges again) and the tab shown by default.
 * The home tab's own top tabs ([homeTabs]) are those of the bottom tab of type HOME.
 */
@Keep
data class AppTab(
    var bottomTabs: ArrayList<BottomTabItem>?,
    var version: String?,
    var badgeVer: String?,
    var defaultTab: BottomTabItem?
) : Parcelable {

    val homeTabs: MutableList<HomeTabItem?>?
        get() = homeTab()?.homeTabs

    /** Puts [tabs] in place of the home bottom tab's top tabs. */
    fun resetHomeTabs(tabs: MutableList<HomeTabItem?>?) {
        homeTab()?.homeTabs = tabs
    }

    private fun homeTab(): BottomTabItem? =
        bottomTabs?.firstOrNull { it.btTabType == BottomTabType.HOME.value }

    override fun describeContents(): Int = 0

    /** The write order is the read order of ParcelCreator(12), null flags included. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val tabs = bottomTabs
        if (tabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tabs.size)
            for (tab in tabs) tab.writeToParcel(dest, flags)
        }
        dest.writeString(version)
        dest.writeString(badgeVer)
        val def = defaultTab
        if (def == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            def.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AppTab> = ParcelCreator(12) as Parcelable.Creator<AppTab>
    }
}
