/*
 * Carries one operated home module as a Parcelable, written field by field in declaration order up
 * to homeDeepLink. CREATOR leaves reading to MultiParcelCreator. Nested beans are written inline
 * through their own writeToParcel, so their layouts form part of this one.
 */
package com.transsion.syvanix.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MultiParcelCreator

/**
 * One operated module of the short-drama home (banner, custom list, ranking, live list, ...); type picks which part is filled.
 * Parcel layout: MultiParcelCreator kind 14 reads the fields in this order.
 */
@Keep
data class OperateItem(
    var id: String? = null,
    var name: String? = null,
    var type: Int? = null,
    var image: String? = null,
    var banner: BannerBean? = null,
    var tagsList: MutableList<FilterItem>? = null,
    var foliageName: MutableList<String>? = null,
    var customData: CustomData? = null,
    var adData: PlayListItem? = null,
    var vhop: Subject? = null,
    var mainTitle: String? = null,
    var imgUrlGif: SingleImagePage? = null,
    var tags: MutableList<String>? = null,
    var ranking: RankingData? = null,
    var rankinglist: RankingListData? = null,
    var liveList: MutableList<LiveListItem>? = null,
    var operatingCopywriting: MutableList<String>? = null,
    var refrelity: String? = null,
    var description: String? = null,
    var homeDeepLink: String? = null,
    // The names the operate views (ranking, appointment, custom list) read the module by; the
    // server's JSON fills them, the parcel layout above doesn't carry them.
    var title: String? = null,
    var deepLink: String? = null,
    var opId: String? = null,
    var subjects: MutableList<AppointSubject>? = null,
    var rankingData: RankingData? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each write below must keep its place. Inserting, dropping or reordering a field misaligns
     * the reader for every field after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // A nullable number becomes a presence marker and then the value: null gives 0, and type =
        // 3 gives 1, 3.
        type.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(image)
        banner.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        // A list writes 0 when null. Otherwise it writes 1, then the size, then each element, so
        // an empty list (1, 0) stays apart from null. Two tags give 1, 2 and then two FilterItem
        // bodies.
        tagsList.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
        // String lists write each element with writeSerializable, not writeString, so the reader
        // must read each one back as a Serializable.
        foliageName.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
        customData.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        adData.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        // vhop gets no presence marker; writeSerializable records the null itself.
        dest.writeSerializable(vhop)
        dest.writeString(mainTitle)
        imgUrlGif.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        tags.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
        ranking.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        // rankinglist nests its RankingListItem list, so its body holds its own marker and size
        // before the items.
        rankinglist.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        liveList.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { it.writeToParcel(dest, flags) } } }
        operatingCopywriting.let { list -> if (list == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(list.size); list.forEach { dest.writeSerializable(it) } } }
        dest.writeString(refrelity)
        dest.writeString(description)
        // title, deepLink, opId, subjects and rankingData come after this point and are never
        // written, so a parcelled copy reads them back as their defaults.
        dest.writeString(homeDeepLink)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<OperateItem> = MultiParcelCreator(14) as Parcelable.Creator<OperateItem>
    }
}
