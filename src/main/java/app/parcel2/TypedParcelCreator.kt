/*
 * Rebuilds objects of many unrelated types from a Parcel, and the kind number given at
 * construction picks which type an instance reads. createFromParcel either reads the fields itself
 * in a fixed order for each kind, or hands the whole parcel to a library type's own CREATOR.
 * newArray returns an empty array typed to the same kind. Most nullable ints, booleans, nested
 * objects and lists follow one rule: an int flag of 0 means null and nothing more is read for that
 * field. Any other flag is followed by the value, or by a count and then the elements, and
 * booleans travel as ints where any nonzero value is true.
 */
package app.parcel2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.media3.exoplayer.scheduler.Requirements

import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.deps.selector.audio.AudioEntity
import com.transsion.base.report.athena.sampler.EventStrategyBean
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo
import com.transsion.fm.home.operate.data.AlbumBannerData
import com.transsion.fm.home.operate.data.AlbumBannerItem
import com.transsion.fm.home.operate.data.AlbumSimpleSound
import com.transsion.fm.home.operate.data.AppointSubject
import com.transsion.fm.home.operate.data.BannerBean
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.ContentListData
import com.transsion.fm.home.operate.data.CustomData
import com.transsion.fm.home.operate.data.FavoriteListData
import com.transsion.fm.home.operate.data.FeedsData
import com.transsion.fm.home.operate.data.FilterItem
import com.transsion.fm.home.operate.data.NaviConfigData
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.shorttv.base.helper.ReferrerBean
import com.transsion.syvanix_pugc.bean.TeamInfo

import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects which type is read.
 */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads strictly in the order the fields were written, since each read call consumes the next
     * value from the parcel. Reading one field too many or too few shifts every later field, which
     * yields wrong values or a failed cast. Only the branch for the current kind runs, and any
     * kind without its own branch reads a ReferrerBean made of five strings.
     */
    override fun createFromParcel(source: Parcel): Any = when (kind) {
            // Four strings, passed to TeamInfo in the order they are read.
            0 -> TeamInfo(source.readString(), source.readString(), source.readString(), source.readString())
            // Kinds 1, 2, 5 to 7, 9 and 10 hand the whole read to the type's own CREATOR, so their
            // layout is defined there and not in this file.
            1 -> Requirements.CREATOR.createFromParcel(source)
            2 -> com.google.android.exoplayer2.metadata.emsg.EventMessage.CREATOR.createFromParcel(source)
            5 -> com.google.android.exoplayer2.metadata.flac.PictureFrame.CREATOR.createFromParcel(source)
            6 -> com.google.android.exoplayer2.metadata.flac.VorbisComment.CREATOR.createFromParcel(source)
            7 -> com.google.firebase.perf.session.PerfSession.CREATOR.createFromParcel(source)
            // Two strings, then a nullable int. A flag of 0 gives null and consumes one int;
            // otherwise a second int holds the value, so [1, 7] yields 7 and [0] yields null.
            8 -> EventStrategyBean(
                source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
            9 -> com.google.android.exoplayer2.metadata.icy.IcyHeaders.CREATOR.createFromParcel(source)
            10 -> com.google.android.exoplayer2.metadata.icy.IcyInfo.CREATOR.createFromParcel(source)
            // Two strings, two longs, a Uri read with AudioEntity's class loader, then a final
            // string.
            11 -> AudioEntity(
                source.readString(), source.readString(), source.readLong(), source.readLong(),
                source.readParcelable<Uri>(AudioEntity::class.java.classLoader), source.readString()
            )
            // A nullable list of AlbumBannerItem. The ints [0] give null, while [1, 2] followed by
            // two item records give a two-element list, each element read by
            // AlbumBannerItem.CREATOR.
            12 -> {
                val items: ArrayList<AlbumBannerItem>?
                if (source.readInt() == 0) {
                    items = null
                } else {
                    // The count also sizes the ArrayList up front, and a count of 0 yields an
                    // empty list rather than null.
                    val count = source.readInt()
                    items = ArrayList(count)
                    for (i in 0 until count) items.add(AlbumBannerItem.CREATOR.createFromParcel(source))
                }
                AlbumBannerData(items)
            }
            // AlbumBannerItem reads two strings, a serialized Cover that may be null, two string
            // lists, a nullable AlbumSimpleSound list in flag-count-elements form, a string, and
            // then a boolean int.
            13 -> {
                val firstString = source.readString()
                val secondString = source.readString()
                val cover = source.readSerializable() as Cover?
                val firstStrings = source.createStringArrayList()
                val secondStrings = source.createStringArrayList()
                val sounds: ArrayList<AlbumSimpleSound>?
                if (source.readInt() == 0) {
                    sounds = null
                } else {
                    val count = source.readInt()
                    sounds = ArrayList(count)
                    for (i in 0 until count) sounds.add(AlbumSimpleSound.CREATOR.createFromParcel(source))
                }
                val thirdString = source.readString()
                // The last field is a boolean stored as an int.
                val flag = source.readInt() != 0
                AlbumBannerItem(firstString, secondString, cover, firstStrings, secondStrings, sounds, thirdString, flag)
            }
            // Two strings and an int, in constructor order.
            14 -> AlbumSimpleSound(source.readString(), source.readString(), source.readInt())
            15 -> {
                // A nullable boolean is read in two steps: [0] gives null, [1, 0] gives false and
                // [1, 5] gives true.
                val enabled = if (source.readInt() == 0) null else source.readInt() != 0
                val banners: ArrayList<BannerData?>?
                if (source.readInt() == 0) {
                    banners = null
                } else {
                    val count = source.readInt()
                    banners = ArrayList(count)
                    for (i in 0 until count) {
                        // Each element carries its own null flag as well, so the list itself can
                        // hold null entries. A list flag of 1 and a count of 2, followed by
                        // element flags 0 and 1, gives [null, BannerData].
                        banners.add(if (source.readInt() == 0) null else BannerData.CREATOR.createFromParcel(source))
                    }
                }
                val firstString = source.readString()
                val flag = source.readInt() != 0
                val secondString = source.readString()
                BannerBean(enabled, banners, firstString, flag, secondString)
            }
            // BannerData fields come in constructor order. The nullable boolean is read flag
            // first, then value. The nullable int uses the same rule with the test inverted, so a
            // flag of 0 still means null. The trailing ad info is read as a Parcelable with
            // BannerData's class loader.
            16 -> BannerData(
                source.readString(), source.readString(), source.readSerializable() as Cover?,
                source.readInt(), source.readInt() != 0, source.readString(), source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() != 0) source.readInt() else null, source.readString(),
                source.readSerializable() as Content?,
                source.readParcelable<FMNativeAdInfo>(BannerData::class.java.classLoader)
            )
            // A single int is the whole payload.
            17 -> ContentListData(source.readInt())
            18 -> {
                val value = source.readInt()
                // The order here is value, enabled flag, enabled value, then list flag. The
                // enabled value has to be consumed before the list flag is read, and banners stays
                // null unless that list flag is nonzero.
                val enabledFlag = source.readInt()
                var banners: ArrayList<BannerData>? = null
                val enabled = if (enabledFlag == 0) null else source.readInt() != 0
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    banners = ArrayList(count)
                    for (i in 0 until count) banners.add(BannerData.CREATOR.createFromParcel(source))
                }
                CustomData(value, enabled, banners)
            }
            19 -> {
                val contents: ArrayList<Content>?
                if (source.readInt() == 0) {
                    contents = null
                } else {
                    val count = source.readInt()
                    contents = ArrayList(count)
                    // Elements are read with readSerializable and cast to non-null Content, so the
                    // cast fails if a null element was written.
                    for (i in 0 until count) contents.add(source.readSerializable() as Content)
                }
                // The Pager follows the list and may be null.
                val pager = source.readSerializable() as Pager?
                FavoriteListData(contents, pager)
            }
            // FeedsData reads a nullable Content list, a Pager, a boolean, then a nullable
            // OperateItem list. The first list's flag is read into contentsFlag before the list is
            // built.
            20 -> {
                val contentsFlag = source.readInt()
                var items: ArrayList<OperateItem>? = null
                val contents: ArrayList<Content>?
                if (contentsFlag == 0) {
                    contents = null
                } else {
                    val count = source.readInt()
                    contents = ArrayList(count)
                    for (i in 0 until count) contents.add(source.readSerializable() as Content)
                }
                val pager = source.readSerializable() as Pager?
                val flag = source.readInt() != 0
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    items = ArrayList(count)
                    // OperateItem elements come from the creator that kotlinx.parcelize supplies
                    // for that type, not from a CREATOR field.
                    for (i in 0 until count) items.add(parcelableCreator<OperateItem>().createFromParcel(source))
                }
                FeedsData(contents, pager, flag, items)
            }
            // FilterItem reads two strings, a nullable Cover, two boolean ints, then six strings,
            // all in constructor order.
            21 -> FilterItem(
                source.readString(), source.readString(), source.readSerializable() as Cover?,
                source.readInt() != 0, source.readInt() != 0, source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()
            )
            // NaviConfigData wraps a single nullable FilterItem list, and each element is read by
            // FilterItem.CREATOR.
            22 -> {
                val filters: ArrayList<FilterItem>?
                if (source.readInt() == 0) {
                    filters = null
                } else {
                    val count = source.readInt()
                    filters = ArrayList(count)
                    for (i in 0 until count) filters.add(FilterItem.CREATOR.createFromParcel(source))
                }
                NaviConfigData(filters)
            }
            // OperateData reads a nullable OperateItem list, then three strings, then a
            // NaviConfigData that is present only when its flag is nonzero.
            23 -> {
                val itemsFlag = source.readInt()
                val items: ArrayList<OperateItem>?
                if (itemsFlag == 0) {
                    items = null
                } else {
                    val count = source.readInt()
                    items = ArrayList(count)
                    for (i in 0 until count) items.add(parcelableCreator<OperateItem>().createFromParcel(source))
                }
                val firstString = source.readString()
                val secondString = source.readString()
                val thirdString = source.readString()
                val naviConfig = if (source.readInt() != 0) NaviConfigData.CREATOR.createFromParcel(source) else null
                OperateData(items, firstString, secondString, thirdString, naviConfig)
            }
            // OperateItem has the widest layout: seventeen constructor arguments read in order.
            // They mix strings, flag-guarded ints, nested Parcelables, serialized Content, two
            // Content lists, and lists of FilterItem and AppointSubject. Every list and nested
            // Parcelable here keeps the 0-means-null flag, so one mismatched flag misaligns all
            // the remaining fields.
            24 -> {
                val firstString = source.readString()
                val secondString = source.readString()
                val thirdString = source.readString()
                val firstNumber = if (source.readInt() == 0) null else source.readInt()
                val fourthString = source.readString()
                // Each nested Parcelable is preceded by its own presence flag and then read by
                // that type's CREATOR.
                val banner = if (source.readInt() == 0) null else BannerBean.CREATOR.createFromParcel(source)
                val content = source.readSerializable() as Content?
                val contents: ArrayList<Content>?
                if (source.readInt() == 0) {
                    contents = null
                } else {
                    val count = source.readInt()
                    contents = ArrayList(count)
                    for (i in 0 until count) contents.add(source.readSerializable() as Content)
                }
                val albumBanner = if (source.readInt() == 0) null else AlbumBannerData.CREATOR.createFromParcel(source)
                val contentList = if (source.readInt() == 0) null else ContentListData.CREATOR.createFromParcel(source)
                val secondNumber = if (source.readInt() == 0) null else source.readInt()
                val moreContents: ArrayList<Content>?
                if (source.readInt() == 0) {
                    moreContents = null
                } else {
                    val count = source.readInt()
                    moreContents = ArrayList(count)
                    for (i in 0 until count) moreContents.add(source.readSerializable() as Content)
                }
                val fifthString = source.readString()
                val sixthString = source.readString()
                val filters: ArrayList<FilterItem>?
                if (source.readInt() == 0) {
                    filters = null
                } else {
                    val count = source.readInt()
                    filters = ArrayList(count)
                    for (i in 0 until count) filters.add(FilterItem.CREATOR.createFromParcel(source))
                }
                val subjects: ArrayList<AppointSubject>?
                if (source.readInt() == 0) {
                    subjects = null
                } else {
                    val count = source.readInt()
                    subjects = ArrayList(count)
                    // AppointSubject elements are Serializable rather than Parcelable, so they are
                    // read with readSerializable and cast.
                    for (i in 0 until count) subjects.add(source.readSerializable() as AppointSubject)
                }
                // CustomData is the last field and is read only when its flag is nonzero.
                val custom = if (source.readInt() == 0) null else CustomData.CREATOR.createFromParcel(source)
                OperateItem(
                    firstString, secondString, thirdString, firstNumber, fourthString, banner, content, contents,
                    albumBanner, contentList, secondNumber, moreContents, fifthString, sixthString, filters,
                    subjects, custom
                )
            }
            else -> ReferrerBean(
                source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString()
            )
    }

    /**
     * Allocates an all-null array whose element type matches the kind. Its branches mirror
     * createFromParcel's dispatch, so the same unmatched kinds get a ReferrerBean array. The cast
     * to Array<Any?> changes only the static type, while the array keeps its specific element type
     * at runtime.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
            0 -> arrayOfNulls<TeamInfo>(size) as Array<Any?>
            1 -> arrayOfNulls<Requirements>(size) as Array<Any?>
            2 -> arrayOfNulls<com.google.android.exoplayer2.metadata.emsg.EventMessage>(size) as Array<Any?>
            5 -> arrayOfNulls<com.google.android.exoplayer2.metadata.flac.PictureFrame>(size) as Array<Any?>
            6 -> arrayOfNulls<com.google.android.exoplayer2.metadata.flac.VorbisComment>(size) as Array<Any?>
            7 -> arrayOfNulls<com.google.firebase.perf.session.PerfSession>(size) as Array<Any?>
            8 -> arrayOfNulls<EventStrategyBean>(size) as Array<Any?>
            9 -> arrayOfNulls<com.google.android.exoplayer2.metadata.icy.IcyHeaders>(size) as Array<Any?>
            10 -> arrayOfNulls<com.google.android.exoplayer2.metadata.icy.IcyInfo>(size) as Array<Any?>
            11 -> arrayOfNulls<com.transsion.base.deps.selector.audio.AudioEntity>(size) as Array<Any?>
            12 -> arrayOfNulls<AlbumBannerData>(size) as Array<Any?>
            13 -> arrayOfNulls<AlbumBannerItem>(size) as Array<Any?>
            14 -> arrayOfNulls<AlbumSimpleSound>(size) as Array<Any?>
            15 -> arrayOfNulls<BannerBean>(size) as Array<Any?>
            16 -> arrayOfNulls<BannerData>(size) as Array<Any?>
            17 -> arrayOfNulls<ContentListData>(size) as Array<Any?>
            18 -> arrayOfNulls<CustomData>(size) as Array<Any?>
            19 -> arrayOfNulls<FavoriteListData>(size) as Array<Any?>
            20 -> arrayOfNulls<FeedsData>(size) as Array<Any?>
            21 -> arrayOfNulls<FilterItem>(size) as Array<Any?>
            22 -> arrayOfNulls<NaviConfigData>(size) as Array<Any?>
            23 -> arrayOfNulls<OperateData>(size) as Array<Any?>
            24 -> arrayOfNulls<com.transsion.fm.home.operate.data.OperateItem>(size) as Array<Any?>
            else -> arrayOfNulls<com.transsion.shorttv.base.helper.ReferrerBean>(size) as Array<Any?>
    }
}
