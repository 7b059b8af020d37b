package com.transsion.fm.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.TypedParcelCreator

/**
 * A banner module of the home feed: whether it is on, its entries, the auto-scroll interval in
 * seconds (as text), whether it loops, and its title. Parcel layout: TypedParcelCreator kind 15.
 */
@Keep
data class BannerBean(
    var enable: Boolean? = null,
    var items: ArrayList<BannerData?>? = null,
    var interval: String? = null,
    var loop: Boolean = false,
    var title: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val on = enable
        if (on == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (on) 1 else 0)
        }
        val list = items
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(interval)
        dest.writeInt(if (loop) 1 else 0)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BannerBean> = TypedParcelCreator(15) as Parcelable.Creator<BannerBean>
    }
}
