/*
 * Rebuilds model objects from an Android Parcel, with the target type chosen by the integer kind
 * fixed when the creator is built. createFromParcel reads fields strictly in the order the writer
 * stored them, using a few encodings throughout: a leading int flag where 0 means null for
 * optional values and nested objects, an int where non-zero means true for booleans, a count
 * before list elements, and Java serialization for some types. Nested objects are decoded by other
 * types' CREATOR objects on the same parcel, so one layout includes the layouts it embeds.
 * newArray maps kind the same way, and any kind outside 0 to 28 falls to CategoryBean in both.
 */
package ads.monopoly

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.tn.lib.net.dns.or.AddressItem
import com.transsion.ad.monopoly.model.AdMaterialList
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import com.transsion.ad.monopoly.model.CtxAttributeConfig
import com.transsion.ad.monopoly.model.MbAdImage
import com.transsion.ad.monopoly.model.MbAdPlansBean
import com.transsion.ad.monopoly.model.MbAdPlansDto
import com.transsion.ad.monopoly.model.MbAdVideo
import com.transsion.ad.ps.model.ItemDetail
import com.transsion.ad.ps.model.PsLinkAdInfo
import com.transsion.ad.ps.model.RecommendInfo
import com.transsion.ad.ps.model.SafeTag
import com.transsion.ad.ps.model.Tag
import com.transsion.base.common.data.bean.AppTab
import com.transsion.base.common.data.bean.Badge
import com.transsion.base.common.data.bean.BottomTabItem
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.DeepLinkItem
import com.transsion.base.common.data.bean.HomeTabItem
import com.transsion.base.common.data.bean.Icon
import com.transsion.base.common.data.bean.NameImage
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.RecommendData
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.common.data.bean.Text
import com.transsion.base.common.data.bean.Trending
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryTabType
import com.transsion.lib_web.zip.db.WebResRemoteBean
import com.transsion.lib_web.zip.db.WebViewCacheConfigData
import com.transsion.syvanix.model.CategoryBean
import com.transsion.syvanix.model.CategoryItemBean
import com.transsion.upload.bean.LoggerBean
import com.transsion.upload.bean.LoggerSwitchBean
import com.transsion.upload.bean.TstTokenEntity

/**
 * Parcelable.Creator shared by several model classes; [kind] selects which class is created.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every branch reads from the parcel's current position onward, so the caller must place it at
     * the start of the object's data, and the reads must match the writer field for field: one
     * missing or extra read shifts every later field and either corrupts values or throws.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // For an optional int the first readInt is a presence flag and a second one holds the
            // value, so the ints 1 then 42 give 42 while a single 0 gives null and consumes only
            // one int.
            0 -> AdPlans(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The list's presence flag was consumed by the if, so this int is the element
                    // count; for example 2 is followed by two complete AdMaterialList bodies.
                    // Elements carry no flag of their own, unlike the lists read for ItemDetail.
                    val size = parcel.readInt()
                    val list = ArrayList<AdMaterialList>(size)
                    // AdMaterialList's CREATOR advances the same parcel, so after the loop the
                    // position sits on the next AdPlans field.
                    for (i in 0 until size) list.add(AdMaterialList.CREATOR.createFromParcel(parcel))
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CtxAttributeConfig.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MbAdImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )

            // AdPlansHitResponse: a boolean stored as an int, then one string.
            1 -> AdPlansHitResponse(
                parcel.readInt() != 0,
                parcel.readString()
            )

            // createStringArrayList reads its own count and returns null for a negative one, so no
            // separate presence flag comes before this list.
            2 -> CtxAttributeConfig(
                parcel.createStringArrayList()
            )

            // MbAdImage keeps its three optional ints together between two runs of strings, each
            // int taking one or two parcel ints depending on its flag.
            3 -> MbAdImage(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // MbAdPlansBean embeds a list of AdPlans, so each element's bytes follow the full
            // AdPlans layout, including its own nested materials, image and config.
            4 -> MbAdPlansBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<AdPlans>(size)
                    // The count read just before fixes how many AdPlans bodies are consumed; the
                    // element list itself has no per-element null flags.
                    for (i in 0 until size) list.add(AdPlans.CREATOR.createFromParcel(parcel))
                    list
                },
                if (parcel.readInt() == 0) null else CtxAttributeConfig.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

            // MbAdPlansDto wraps one optional MbAdPlansBean between strings, so a single Dto can
            // carry a bean, its plans and their materials in one contiguous run.
            5 -> MbAdPlansDto(
                parcel.readString(),
                if (parcel.readInt() == 0) null else MbAdPlansBean.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )

            // The optional long uses the same int presence flag as the optional ints around it;
            // only the value read after a flag of 1 is a long.
            6 -> MbAdVideo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

            // ItemDetail's three lists, unlike most others here, put a presence flag before every
            // element, so they can hold null entries.
            7 -> ItemDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<SafeTag?>(size)
                    for (i in 0 until size) {
                        // Each element has its own flag: a count of 3 followed by flags 1, 0, 1
                        // yields a list of a SafeTag, null and a SafeTag, reading only two SafeTag
                        // bodies.
                        list.add(if (parcel.readInt() == 0) null else SafeTag.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Tag?>(size)
                    for (i in 0 until size) {
                        // Tag elements follow the same per-element flag scheme as the SafeTag list
                        // just read.
                        list.add(if (parcel.readInt() == 0) null else Tag.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    for (i in 0 until size) {
                        // A null element costs one int and a present element costs two, so the
                        // byte length of this list depends on how many entries are null.
                        list.add(if (parcel.readInt() == 0) null else parcel.readInt())
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // PsLinkAdInfo is eight strings in a row with no flags; nulls are carried by the
            // string encoding itself.
            8 -> PsLinkAdInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // RecommendInfo mixes values read directly with no flag, such as the plain ints and
            // longs, and optional ones behind a flag. The optional boolean uses two ints, so 1
            // then 0 gives false and a single 0 gives null.
            9 -> RecommendInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ItemDetail.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

            // SafeTag: a string, two optional ints, a string, then two more optional ints, each
            // int behind its own flag.
            10 -> SafeTag(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            // Tag holds five strings with no flags.
            11 -> Tag(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // AppTab reads a list of BottomTabItem with no per-element flags, two strings, then
            // one more optional BottomTabItem with its own flag.
            12 -> AppTab(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<BottomTabItem>(size)
                    for (i in 0 until size) list.add(BottomTabItem.CREATOR.createFromParcel(parcel))
                    list
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BottomTabItem.CREATOR.createFromParcel(parcel)
            )

            // Badge holds two strings.
            13 -> Badge(
                parcel.readString(),
                parcel.readString()
            )

            // BottomTabItem nests HomeTabItem, Icon, Text and Badge, each decoded by its own
            // CREATOR behind a presence flag, so this layout depends on all four.
            14 -> BottomTabItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<HomeTabItem?>(size)
                    for (i in 0 until size) {
                        // Entries here use per-element flags, so the tab list can contain null
                        // entries.
                        list.add(if (parcel.readInt() == 0) null else HomeTabItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Text.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )

            // Cover comes through Java serialization; casting to a nullable type lets a null
            // written value come back as null instead of failing the cast.
            15 -> DeepLinkItem(
                parcel.readSerializable() as Cover?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            // HomeTabItem reads two NameImage values back to back with the same creator, each
            // preceded by its own presence flag.
            16 -> HomeTabItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else NameImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NameImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

            // Icon holds four strings.
            17 -> Icon(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // NameImage: a string followed by two optional ints.
            18 -> NameImage(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            // Here Cover is cast to a non-null type, so the writer must have stored a non-null
            // Cover; a null makes the cast throw.
            19 -> RecommendData(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Cover,
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Content>(size)
                    // Each Content is read by Java serialization and cast non-null, so a null
                    // element written to the parcel makes the cast throw.
                    for (i in 0 until size) list.add(parcel.readSerializable() as Content)
                    list
                },
                parcel.readSerializable() as RegionBean?,
                parcel.readInt(),
                parcel.readInt() != 0
            )

            20 -> Text(
                parcel.readString(),
                parcel.readString()
            )

            // Trending's list has no presence flag: the first int is the count directly. The list
            // is built in a block before the constructor call so its elements are read before the
            // Pager that follows them in the parcel.
            21 -> {
                // A negative count makes the ArrayList constructor throw, while a count of 0 gives
                // an empty list.
                val size = parcel.readInt()
                val list = ArrayList<Content>(size)
                for (i in 0 until size) list.add(parcel.readSerializable() as Content)
                // The Pager is read only after all list elements have been consumed, and it is
                // cast non-null.
                Trending(
                    list,
                    parcel.readSerializable() as Pager
                )
            }

            // HistoryTabType is stored by its name; a null name fails the non-null assertion and a
            // name that is not a constant of the enum makes valueOf throw.
            22 -> HistoryTab(
                parcel.readInt(),
                parcel.readString(),
                HistoryTabType.valueOf(parcel.readString()!!)
            )

            // WebResRemoteBean reads an optional list of WebViewCacheConfigData, each element
            // decoded by that type's CREATOR with no per-element flag, then one string.
            23 -> WebResRemoteBean(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<WebViewCacheConfigData>(size)
                    for (i in 0 until size) list.add(WebViewCacheConfigData.CREATOR.createFromParcel(parcel))
                    list
                },
                parcel.readString()
            )

            24 -> {
                // The int comes after four strings in the parcel but is the first constructor argument.
                val first = parcel.readString()
                val second = parcel.readString()
                val third = parcel.readString()
                val fourth = parcel.readString()
                val number = parcel.readInt()
                val last = parcel.readString()
                // Reading into locals first keeps the parcel order while the constructor receives
                // the int first; reading inline in argument order would take the int from where
                // the first string is stored.
                WebViewCacheConfigData(
                    number,
                    first,
                    second,
                    third,
                    fourth,
                    last
                )
            }

            // AddressItem: three strings followed by a boolean stored as an int.
            25 -> AddressItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            // LoggerBean holds a single string.
            26 -> LoggerBean(
                parcel.readString()
            )

            // The flag and value are two separate ints, so 0 gives null, 1 then 0 gives false, and
            // 1 then any non-zero gives true.
            27 -> LoggerSwitchBean(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            // TstTokenEntity: three strings, an optional long behind an int flag, then four more
            // strings.
            28 -> TstTokenEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            else -> CategoryBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // This else branch also serves kind values that are negative or above 28, so
                    // an unexpected kind decodes the bytes as CategoryBean instead of failing.
                    val size = parcel.readInt()
                    val list = ArrayList<CategoryItemBean>(size)
                    // CategoryItemBean's creator is obtained through kotlinx.parcelize's
                    // parcelableCreator rather than a CREATOR reference; it still reads each
                    // element from the same parcel in sequence.
                    for (i in 0 until size) list.add(parcelableCreator<CategoryItemBean>().createFromParcel(parcel))
                    list
                },
                parcel.readSerializable() as Pager?,
                parcel.readString()
            )
        }
    }

    /**
     * Uses the same kind mapping as createFromParcel, so the array's element type matches the
     * objects this instance produces; every slot starts as null and size is passed to arrayOfNulls
     * unchanged.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            // Index 0 must stay paired with AdPlans here and in createFromParcel; changing a kind
            // in one method without the other gives arrays whose element type differs from the
            // created objects.
            0 -> arrayOfNulls<AdPlans>(size)
            1 -> arrayOfNulls<AdPlansHitResponse>(size)
            2 -> arrayOfNulls<CtxAttributeConfig>(size)
            3 -> arrayOfNulls<MbAdImage>(size)
            4 -> arrayOfNulls<MbAdPlansBean>(size)
            5 -> arrayOfNulls<MbAdPlansDto>(size)
            6 -> arrayOfNulls<MbAdVideo>(size)
            7 -> arrayOfNulls<ItemDetail>(size)
            8 -> arrayOfNulls<PsLinkAdInfo>(size)
            9 -> arrayOfNulls<RecommendInfo>(size)
            10 -> arrayOfNulls<SafeTag>(size)
            11 -> arrayOfNulls<Tag>(size)
            12 -> arrayOfNulls<AppTab>(size)
            13 -> arrayOfNulls<Badge>(size)
            14 -> arrayOfNulls<BottomTabItem>(size)
            15 -> arrayOfNulls<DeepLinkItem>(size)
            16 -> arrayOfNulls<HomeTabItem>(size)
            17 -> arrayOfNulls<Icon>(size)
            18 -> arrayOfNulls<NameImage>(size)
            19 -> arrayOfNulls<RecommendData>(size)
            20 -> arrayOfNulls<Text>(size)
            21 -> arrayOfNulls<Trending>(size)
            22 -> arrayOfNulls<HistoryTab>(size)
            23 -> arrayOfNulls<WebResRemoteBean>(size)
            24 -> arrayOfNulls<WebViewCacheConfigData>(size)
            25 -> arrayOfNulls<AddressItem>(size)
            26 -> arrayOfNulls<LoggerBean>(size)
            27 -> arrayOfNulls<LoggerSwitchBean>(size)
            28 -> arrayOfNulls<TstTokenEntity>(size)
            else -> arrayOfNulls<CategoryBean>(size)
        }
    }
}
