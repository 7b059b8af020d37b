/*
 * Rebuilds app beans from an Android Parcel and allocates typed arrays for them, with each creator
 * instance fixed to one type code at construction. createFromParcel switches on that code and
 * reads fields strictly in sequence, so each branch's read order must match the order its writer
 * used. Nested beans are read inline through their own CREATOR or parcelableCreator, and lists go
 * through readItems or readCreatorItems, which fill the list by repeated calls to
 * ParcelLists.readItem or CreatorLists.readItem. Most nullable values carry a leading int flag: 0
 * means null and nothing more is read for that field. newArray maps the same codes to arrays of
 * the same classes, and any code outside 0 to 28 falls to StartRequestBean in both methods.
 */
package app.syvanix.parcel

import android.os.Parcel
import android.os.Parcelable

import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.fm.ugc.publish.dialog.Category
import com.transsion.fm.ugc.publish.dialog.Tag
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.base.common.data.bean.Pager
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.model.CategoryItemBean
import com.transsion.syvanix.model.HomeTabItem
import com.transsion.syvanix.model.NameImage
import com.transsion.syvanix.model.PlayListResp
import com.transsion.syvanix_pugc.bean.BannerBean
import com.transsion.syvanix_pugc.bean.BannerData
import com.transsion.base.common.data.bean.Cover
import com.transsion.syvanix_pugc.bean.CustomData
import com.transsion.syvanix_pugc.bean.FilterItem
import com.transsion.syvanix_pugc.bean.Image
import com.transsion.syvanix_pugc.bean.LiveListItem
import com.transsion.syvanix_pugc.bean.MainOperateData
import com.transsion.syvanix_pugc.bean.OperateItem
import com.transsion.syvanix_pugc.bean.OperatingResp
import com.transsion.syvanix_pugc.bean.PlayListBean
import com.transsion.syvanix_pugc.bean.PlayListDeepLink
import com.transsion.syvanix_pugc.bean.PlayListIcon
import com.transsion.syvanix_pugc.bean.PlayListItem
import com.transsion.syvanix_pugc.bean.PlayListItemBean
import com.transsion.syvanix_pugc.bean.RankingData
import com.transsion.syvanix_pugc.bean.RankingListData
import com.transsion.syvanix_pugc.bean.RankingListItem
import com.transsion.syvanix_pugc.bean.SingleImagePage
import com.transsion.syvanix_pugc.bean.StartDownloadBean
import com.transsion.syvanix_pugc.bean.StartDownloadResponseBean
import com.transsion.syvanix_pugc.bean.StartRequestBean
import com.transsion.syvanix_pugc.bean.TeamInfo

import creators.CreatorLists

import parcels.ParcelLists
import kotlinx.parcelize.parcelableCreator

// Shared Parcelable.Creator; [type] selects which bean is read or which array is created.
class SyvaNixParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Every read advances the parcel's position, and Kotlin evaluates constructor arguments left
     * to right, so argument order is the wire order. Inserting, removing or reordering one
     * argument shifts every later field, and nothing checks that the remaining bytes belong to
     * this bean.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // These codes must stay aligned with newArray's table when a bean is added or moved.
        return when (type) {
            // Nullable Int is a flag then the value: ints 1, 7 give 7, while a lone 0 gives null
            // and the next read goes straight to the string. Subject comes back through Java
            // serialization, and an object of another class throws ClassCastException at the cast.
            0 -> CategoryItemBean(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Subject?
            )

            // Each NameImage has a presence flag and is then read in place by the parcelize
            // creator. The second test is written the other way round but decodes the same:
            // nonzero means present.
            1 -> HomeTabItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<NameImage>().createFromParcel(parcel) as NameImage,
                if (parcel.readInt() != 0) parcelableCreator<NameImage>().createFromParcel(parcel) as NameImage else null,
                parcel.readString()
            )

            // Both Int? fields use flag then value; ints 0, 1, 5 give null for the first field and
            // 5 for the second.
            2 -> NameImage(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            // Nullable Boolean takes two ints, flag then value, so 1, 0 gives false and a lone 0
            // gives null. Each list is a flag, then a count, then the items; flag 1 with count 0
            // gives an empty list rather than null.
            3 -> PlayListResp(
                parcel.readSerializable() as Pager?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                parcel.readString(),
                parcel.readString()
            )

            // Counter and Trace build themselves from the parcel, so their field layout is set
            // inside those classes rather than here.
            4 -> Counter(parcel)
            5 -> Trace(parcel, false)
            // The booleans here are single ints with no null flag. The tag list has no presence
            // flag either, so its count is always read and the list is never null.
            6 -> Category(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                readCreatorItems(Tag.CREATOR, parcel, parcel.readInt())
            )

            7 -> Tag(
                parcel.readString()
            )

            // The category list likewise has a count but no presence flag, so this bean always
            // gets a list, empty when the count is 0.
            8 -> UGCOptionEntity(
                readCreatorItems(Category.CREATOR, parcel, parcel.readInt())
            )

            // The parcel holds the url string before the int, while AppInfoTable's constructor
            // takes the int first, so the string goes into a local to keep the wire order.
            9 -> {
                // The !! throws NullPointerException if a null string was written.
                val url = parcel.readString()!!
                AppInfoTable(parcel.readInt(), url)
            }

            10 -> BannerBean(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // Each element has its own presence flag, so the list can hold null entries:
                    // count 2 followed by element flags 0 and then 1 gives null followed by a
                    // BannerData.
                    val size = parcel.readInt()
                    val list = ArrayList<BannerData?>(size)
                    for (index in 0 until size) {
                        // Flag 0 adds null and reads nothing more; otherwise BannerData's creator
                        // consumes that element's fields.
                        list.add(if (parcel.readInt() == 0) null else BannerData.CREATOR.createFromParcel(parcel) as BannerData)
                    }
                    list
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )

            // The two plain Int fields and the plain Boolean have no null flag. The last field
            // uses readParcelable with BannerData's class loader so that the AdPlans class can be
            // resolved while unmarshalling.
            11 -> BannerData(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Image?,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readSerializable() as com.transsion.syvanix_pugc.bean.Subject?,
                parcel.readParcelable<AdPlans>(BannerData::class.java.classLoader)
            )

            // Unlike type 10's inline loop, this BannerData list is filled through
            // readCreatorItems after its flag and count.
            12 -> CustomData(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else readCreatorItems(BannerData.CREATOR, parcel, parcel.readInt()),
            )

            // Cover is deserialized and cast like Subject; the two trailing booleans are plain
            // ints.
            13 -> FilterItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Cover?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            // The Long? flag is an int but the value is a long, so a present value consumes an int
            // and then a long.
            14 -> LiveListItem(
                parcel.readString(),
                parcel.readSerializable() as Image?,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TeamInfo.CREATOR.createFromParcel(parcel) as TeamInfo,
                if (parcel.readInt() != 0) TeamInfo.CREATOR.createFromParcel(parcel) as TeamInfo else null,
                parcel.readString(),
            )

            // The OperateItem list leads, with flag and count, ahead of the strings and the
            // flagged Int.
            15 -> MainOperateData(
                if (parcel.readInt() == 0) null else readCreatorItems(OperateItem.CREATOR, parcel, parcel.readInt()),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )

            // The widest branch: each nested bean or list has a presence flag and is read inline,
            // so its own fields sit inside this one's sequence. The eighteenth argument is a
            // literal null and reads nothing, so the next parcel field goes to the string after
            // it.
            16 -> OperateItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BannerBean.CREATOR.createFromParcel(parcel) as BannerBean,
                if (parcel.readInt() == 0) null else readCreatorItems(FilterItem.CREATOR, parcel, parcel.readInt()),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                if (parcel.readInt() == 0) null else CustomData.CREATOR.createFromParcel(parcel) as CustomData,
                if (parcel.readInt() == 0) null else PlayListItem.CREATOR.createFromParcel(parcel) as PlayListItem,
                parcel.readSerializable() as com.transsion.syvanix_pugc.bean.Subject?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else SingleImagePage.CREATOR.createFromParcel(parcel) as SingleImagePage,
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                if (parcel.readInt() == 0) null else RankingData.CREATOR.createFromParcel(parcel) as RankingData,
                if (parcel.readInt() == 0) null else RankingListData.CREATOR.createFromParcel(parcel) as RankingListData,
                if (parcel.readInt() == 0) null else readCreatorItems(LiveListItem.CREATOR, parcel, parcel.readInt()),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                null,
                parcel.readString(),
                parcel.readString(),
            )

            // Same flagged OperateItem list layout as type 15, followed by two strings.
            17 -> OperatingResp(
                if (parcel.readInt() == 0) null else readCreatorItems(OperateItem.CREATOR, parcel, parcel.readInt()),
                parcel.readString(),
                parcel.readString(),
            )

            // This Pager is the pugc package's class, not the one type 3 casts to, so the
            // serialized object must be of this class or the cast throws.
            18 -> PlayListBean(
                if (parcel.readInt() == 0) null else readCreatorItems(PlayListItem.CREATOR, parcel, parcel.readInt()),
                parcel.readSerializable() as com.transsion.syvanix_pugc.bean.Pager?,
                parcel.readString()
            )

            // Strings need no flag int; readString itself returns null when a null string was
            // written.
            19 -> PlayListDeepLink(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            // The Boolean? here uses the same flag-then-value pair as in type 3.
            20 -> PlayListIcon(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )

            // The tenth value is a flagged Boolean? written with the test reversed; the final
            // value is a plain Boolean with no flag.
            21 -> PlayListItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PlayListIcon.CREATOR.createFromParcel(parcel) as PlayListIcon,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0
            )

            // The two non-null booleans are single ints, while the list alone carries a flag and a
            // count.
            22 -> PlayListItemBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt()),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )

            // A flagged Int? followed by a plain Boolean, so ints 0, 1 give null and true.
            23 -> RankingData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0
            )

            // A flagged, counted list whose elements come from RankingListItem.CREATOR.
            24 -> RankingListData(
                if (parcel.readInt() == 0) null else readCreatorItems(RankingListItem.CREATOR, parcel, parcel.readInt())
            )

            // The string comes first, then the flagged, counted list read through readItems.
            25 -> RankingListItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else readItems(parcel, parcel.readInt())
            )

            26 -> SingleImagePage(
                parcel.readSerializable() as Image?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            // The two strings are followed by a flagged Int?.
            27 -> StartDownloadBean(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            // Any code not matched above, including negative ones, reaches the else branch and is
            // read as StartRequestBean.
            28 -> StartDownloadResponseBean(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            else -> StartRequestBean(
                if (parcel.readInt() == 0) null else readCreatorItems(parcelableCreator<StartDownloadBean>(), parcel, parcel.readInt())
            )
        }
    }

    // Reads size items into a new list, one ParcelLists.readItem call per item.
    private fun <T> readItems(parcel: Parcel, size: Int): ArrayList<T> {
        // Capacity is preset to size; a negative size makes the ArrayList constructor throw
        // IllegalArgumentException.
        val list = ArrayList<T>(size)
        var index = 0
        // The loop stops only when the returned index equals size exactly; with size 0 nothing is
        // read and an empty list returns.
        while (index != size) {
            // The returned index is fed back in on the next call, along with a count of 1.
            index = ParcelLists.readItem(parcel, list, index, 1)
        }
        return list
    }

    // Reads size items created by the given creator into a new list.
    private fun <T> readCreatorItems(creator: Parcelable.Creator<*>, parcel: Parcel, size: Int): ArrayList<T> {
        // T is not checked against the creator's output, so a mismatch appears only when the
        // caller uses the elements.
        val list = ArrayList<T>(size)
        var index = 0
        while (index != size) {
            // The creator is handed through so CreatorLists.readItem can build each element,
            // starting from index 0.
            index = CreatorLists.readItem(creator, parcel, list, index, 1)
        }
        // The same list object is returned after the loop, with its elements added by the calls
        // above.
        return list
    }

    /**
     * Casting a bean array to Array<Any?> is unchecked, but JVM arrays are covariant so the cast
     * succeeds. The array keeps the bean's component type, so storing another type in it throws
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Each code yields an array of the class that createFromParcel builds for the same code,
        // filled with nulls.
        return when (type) {
            0 -> arrayOfNulls<CategoryItemBean>(size)
            1 -> arrayOfNulls<HomeTabItem>(size)
            2 -> arrayOfNulls<NameImage>(size)
            3 -> arrayOfNulls<PlayListResp>(size)
            4 -> arrayOfNulls<Counter>(size)
            5 -> arrayOfNulls<Trace>(size)
            6 -> arrayOfNulls<Category>(size)
            7 -> arrayOfNulls<Tag>(size)
            8 -> arrayOfNulls<UGCOptionEntity>(size)
            9 -> arrayOfNulls<AppInfoTable>(size)
            10 -> arrayOfNulls<BannerBean>(size)
            11 -> arrayOfNulls<BannerData>(size)
            12 -> arrayOfNulls<CustomData>(size)
            13 -> arrayOfNulls<FilterItem>(size)
            14 -> arrayOfNulls<LiveListItem>(size)
            15 -> arrayOfNulls<MainOperateData>(size)
            16 -> arrayOfNulls<OperateItem>(size)
            17 -> arrayOfNulls<OperatingResp>(size)
            18 -> arrayOfNulls<PlayListBean>(size)
            19 -> arrayOfNulls<PlayListDeepLink>(size)
            20 -> arrayOfNulls<PlayListIcon>(size)
            21 -> arrayOfNulls<PlayListItem>(size)
            22 -> arrayOfNulls<PlayListItemBean>(size)
            23 -> arrayOfNulls<RankingData>(size)
            24 -> arrayOfNulls<RankingListData>(size)
            25 -> arrayOfNulls<RankingListItem>(size)
            26 -> arrayOfNulls<SingleImagePage>(size)
            27 -> arrayOfNulls<StartDownloadBean>(size)
            // Code 28 is the last explicit case; every other code falls to the StartRequestBean
            // array below, as in createFromParcel.
            28 -> arrayOfNulls<StartDownloadResponseBean>(size)
            else -> arrayOfNulls<StartRequestBean>(size)
        } as Array<Any?>
    }

}
