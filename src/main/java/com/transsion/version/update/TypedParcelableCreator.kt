/*
 * Rebuilds one of many model objects from an Android Parcel, with the class picked by the integer
 * type given at construction. createFromParcel reads values strictly in sequence, so each branch
 * must consume them in the same order, and with the same null markers, that the writing side used;
 * one mismatch shifts every later read. Nested objects come either from other classes' CREATOR
 * fields or from a fresh TypedParcelableCreator with another type code, and object lists are
 * filled by loops that hand the parcel to helper readers. newArray maps the same type codes to
 * correctly typed arrays of nulls.
 */
package com.transsion.version.update

import android.os.Parcel
import android.os.Parcelable
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.scheduler.Requirements
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.db.pslink.AppInstalledBean
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.athena.data.AppIdData
import com.transsion.athena.data.TrackData
import com.transsion.athena.data.TrackDataWrapper
import com.transsion.base.common.data.bean.Uploader
import com.transsion.fm.album.detail.bean.AlbumDetailEntity
import com.transsion.fm.album.detail.bean.Author
import com.transsion.fm.album.detail.bean.FavInfo
import com.transsion.fm.album.detail.bean.SourceRadio
import com.transsion.fm.me.feedback.model.FbDataModel
import com.transsion.fm.me.feedback.model.FeedbackIssueList
import com.transsion.syvanix_pugc.SyvanixModel
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCreator
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoInteractiveInfo
import com.transsion.shorttv_pugc.SyvanixModel.UGCVideoResourceInfo
import com.transsion.base.common.data.bean.Cover
import com.transsion.syvanix_pugc.bean.GifBean
import com.transsion.syvanix_pugc.bean.Pager
import com.transsion.subtitle_download.bean.SubtitleItem
import com.transsion.subtitle_download.bean.SubtitleListBean
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import creatorreader.CreatorListReader
import parcelreader.ParcelListReader
import java.util.ArrayList

/** One creator for many parcelable types, chosen by [type]. */
class TypedParcelableCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Any type outside 0 to 28, negatives included, falls to the last branch and is read as a
     * PsLinkAdPlan.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): Any = when (type) {
        // Kotlin evaluates constructor arguments left to right, so the reads run in parameter
        // order, and moving an argument changes which parcel value it receives. Booleans travel as
        // ints, where any nonzero value is true. The last field is preceded by an int flag: 0
        // yields null, and anything else means a NoticeConfig follows.
        0 -> RemoteVersionInfo(
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else NoticeConfig.CREATOR.createFromParcel(source)
        )
        1 -> {
            val featureName = source.readString()
            val description = source.readString()
            val images = source.createStringArrayList()
            val contactType = source.readString()
            // The list is nullable: a flag int of 0 means no list was written; otherwise a count
            // and that many elements follow.
            val extraItems: ArrayList<Any?>?
            if (source.readInt() == 0) {
                extraItems = null
            } else {
                // A negative count makes ArrayList(count) throw IllegalArgumentException, while a
                // count of 0 leaves the list empty and skips the loop.
                val count = source.readInt()
                extraItems = ArrayList(count)
                var i = 0
                while (i != count) {
                    // No creator is passed to ParcelListReader.addNext here, and its return value
                    // becomes the next index; the loop ends only when that value equals count
                    // exactly.
                    i = ParcelListReader.addNext(source, extraItems, i, 1)
                }
            }
            // The list is cast to List<Nothing>? without a check, so element types are not
            // verified here. The trailing Int? reads its own flag first, and both reads happen
            // after the three strings before it.
            FbDataModel(
                featureName,
                description,
                images,
                contactType,
                extraItems as List<Nothing>?,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
        }
        // createStringArrayList yields null when a negative length was written, so the list may be
        // null.
        2 -> FeedbackIssueList(source.createStringArrayList())
        // Types 3, 17, 18 and 27 pass the whole parcel to the class's own Parcel constructor, so
        // their field order is set there and not in this file.
        3 -> DownUpPointBean(source)
        4 -> VorbisComment.CREATOR.createFromParcel(source)
        // Only one int is read, and Requirements is rebuilt from it.
        5 -> Requirements(source.readInt())
        // GifBean comes through readSerializable and is then cast. A written null gives null, and
        // an object of another class fails the cast with ClassCastException.
        6 -> SyvanixModel.FirstImage(
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readSerializable() as GifBean?,
            source.readString(),
            source.readString()
        )
        // Unlike type 1, this list has no null flag: the count comes first, so the resulting list
        // is never null.
        7 -> {
            val count = source.readInt()
            val streams = ArrayList<SyvanixModel.PlayStreamItem>(count)
            var i = 0
            while (i != count) {
                // Elements are built by PlayStreamItem.CREATOR, and the index returned by addNext
                // drives the loop.
                i = CreatorListReader.addNext(SyvanixModel.PlayStreamItem.CREATOR, source, streams, i, 1)
            }
            com.transsion.syvanix_pugc.SyvanixModel.PlayMultiDto(streams)
        }
        // Reads the title, then a count-prefixed StreamInfo list with no null flag, then a
        // FirstImage, which is always present because no flag precedes it.
        8 -> {
            val groupTitle = source.readString()
            val count = source.readInt()
            val streamInfos = ArrayList<SyvanixModel.StreamInfo>(count)
            var i = 0
            while (i != count) {
                i = CreatorListReader.addNext(SyvanixModel.StreamInfo.CREATOR, source, streamInfos, i, 1)
            }
            com.transsion.syvanix_pugc.SyvanixModel.PlayStreamItem(
                groupTitle,
                streamInfos,
                SyvanixModel.FirstImage.CREATOR.createFromParcel(source)
            )
        }
        // Of the nine fields, only the sixth carries a presence flag. Its Long is read only when
        // the flag int is nonzero; otherwise the field is null.
        9 -> com.transsion.syvanix_pugc.SyvanixModel.StreamInfo(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        // The values are read into locals first, so the parcel order is fixed by these val lines
        // and not by the argument list at the end. Reordering the locals changes the wire layout,
        // while reordering the constructor arguments alone does not.
        10 -> {
            val videoId = source.readString()
            val sourceVideoId = source.readString()
            val title = source.readString()
            // Uses the same flag-then-count pattern as type 1, with UGCVideoHasTag.CREATOR
            // building each element.
            val hasTags: ArrayList<SyvanixModel.UGCVideoHasTag>?
            if (source.readInt() == 0) {
                hasTags = null
            } else {
                val count = source.readInt()
                hasTags = ArrayList(count)
                var i = 0
                while (i != count) {
                    i = CreatorListReader.addNext(SyvanixModel.UGCVideoHasTag.CREATOR, source, hasTags, i, 1)
                }
            }
            val cover = source.readSerializable() as Cover?
            val description = source.readString()
            // A nullable Long uses a leading int flag. For example, an int 1 followed by a long
            // gives that long, while a single 0 gives null and consumes nothing more.
            val createTime = if (source.readInt() == 0) null else source.readLong()
            val id = source.readString()
            val playUrl = source.readString()
            val ugcVideoCode = if (source.readInt() == 0) null else source.readLong()
            val sourceFromLabel = source.readString()
            val tags = source.createStringArrayList()
            val creator = source.readSerializable() as UGCVideoCreator?
            val interactiveInfo = source.readSerializable() as UGCVideoInteractiveInfo?
            val collection =
                if (source.readInt() == 0) null else SyvanixModel.UGCVideoCollection.CREATOR.createFromParcel(source)
            val collectionId = source.readString()
            val menuTags = source.createStringArrayList()
            val profileId = source.readString()
            val resourceInfo = source.readSerializable() as UGCVideoResourceInfo?
            val sourceFromCode = source.readString()
            val sourceFrom = source.readInt()
            // Any nonzero int reads as true.
            val isHasMultiPlayStream = source.readInt() != 0
            // A second nullable list, read after the boolean above, uses the same flag-then-count
            // pattern with StreamInfo.CREATOR.
            val streamInfos: ArrayList<SyvanixModel.StreamInfo>?
            if (source.readInt() == 0) {
                streamInfos = null
            } else {
                val count = source.readInt()
                streamInfos = ArrayList(count)
                var i = 0
                while (i != count) {
                    i = CreatorListReader.addNext(SyvanixModel.StreamInfo.CREATOR, source, streamInfos, i, 1)
                }
            }
            // The boolean is the last value in this layout and is read after the optional list.
            val isFavorite = source.readInt() != 0
            com.transsion.syvanix_pugc.SyvanixModel.UGCVideo(
                videoId, sourceVideoId, title, hasTags, cover, description, createTime, id, playUrl,
                ugcVideoCode, sourceFromLabel, tags, creator, interactiveInfo, collection, collectionId,
                menuTags, profileId, resourceInfo, sourceFromCode, sourceFrom, isHasMultiPlayStream,
                streamInfos, isFavorite
            )
        }
        // Both nullable ints use a flag, written here in two forms, readInt() == 0 then null and
        // readInt() != 0 then the value. The two forms behave the same: 0 means null, and anything
        // else means an int follows.
        11 -> com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCollection(
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString()
        )
        12 -> com.transsion.syvanix_pugc.SyvanixModel.UGCVideoHasTag(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        // The UGCVideo list comes first behind its null flag. Then the pager is deserialized and
        // cast to Pager?, and two strings follow.
        13 -> {
            val dataList: ArrayList<SyvanixModel.UGCVideo>?
            if (source.readInt() == 0) {
                dataList = null
            } else {
                val count = source.readInt()
                dataList = ArrayList(count)
                var i = 0
                while (i != count) {
                    i = CreatorListReader.addNext(SyvanixModel.UGCVideo.CREATOR, source, dataList, i, 1)
                }
            }
            com.transsion.syvanix_pugc.SyvanixModel.UGCVideoList(
                dataList,
                source.readSerializable() as Pager?,
                source.readString(),
                source.readString()
            )
        }
        // Five strings come first, then six optional numbers, each behind its own flag. For
        // example, flags 0 and then 1 before the two Longs give null for the first and a read
        // value for the second.
        14 -> SubtitleItem(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt()
        )
        // Reads the movie id, then a nullable SubtitleItem list whose elements are built by
        // SubtitleItem.CREATOR.
        15 -> {
            val movieId = source.readString()
            val subList: ArrayList<SubtitleItem>?
            if (source.readInt() == 0) {
                subList = null
            } else {
                val count = source.readInt()
                subList = ArrayList(count)
                var i = 0
                while (i != count) {
                    i = CreatorListReader.addNext(SubtitleItem.CREATOR, source, subList, i, 1)
                }
            }
            SubtitleListBean(movieId, subList)
        }
        // Only appId and name come from the parcel. items is always set to a new empty list, so no
        // items are restored.
        16 -> {
            // The object is built first and its fields are assigned afterwards, so the reads
            // happen in assignment order: appId, then name.
            val data = AppIdData(0)
            data.items = ArrayList()
            data.appId = source.readInt()
            data.name = source.readString()
            data
        }
        17 -> TrackData(source)
        18 -> TrackDataWrapper(source)
        // Of the 26 positional values, only three carry presence flags; the rest are read as plain
        // ints and strings. Treating a plain int as flagged, or the reverse, shifts every later
        // field.
        19 -> SubtitleDownloadTable(
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        // DrmInitData, like VorbisComment in type 4, is read through the library's own CREATOR.
        20 -> DrmInitData.CREATOR.createFromParcel(source)
        21 -> LocalMcc(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        // Nested values mix three reading styles: Author and Cover use new TypedParcelableCreator
        // instances with codes 23 and 24, FavInfo and SourceRadio use their CREATOR fields, and
        // Uploader uses Java serialization. Author and FavInfo have no presence flag and are
        // always read, while Cover and SourceRadio each sit behind an int flag.
        22 -> AlbumDetailEntity(
            source.readString(),
            source.readInt(),
            TypedParcelableCreator(23).createFromParcel(source) as Author,
            source.readString(),
            if (source.readInt() == 0) null else TypedParcelableCreator(24).createFromParcel(
                source
            ) as com.transsion.fm.album.detail.bean.Cover,
            source.readString(),
            FavInfo.CREATOR.createFromParcel(source),
            source.createStringArrayList(),
            source.readString(),
            source.readInt(),
            source.createStringArrayList(),
            source.readString(),
            source.readSerializable() as Uploader?,
            if (source.readInt() != 0) SourceRadio.CREATOR.createFromParcel(source) else null
        )
        // Two strings, with no flags.
        23 -> Author(source.readString(), source.readString())
        // Ints alternate with strings after the first three strings. Types 22 and 26 read their
        // nested Cover with this same layout.
        24 -> com.transsion.fm.album.detail.bean.Cover(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt()
        )
        // The third value is a boolean sent as an int.
        25 -> FavInfo(
            source.readString(),
            source.readString(),
            source.readInt() != 0
        )
        // Cover sits behind a flag and is read with the type 24 layout. FavInfo also sits behind a
        // flag here, unlike type 22, where it is always present.
        26 -> SourceRadio(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else TypedParcelableCreator(24).createFromParcel(
                source
            ) as com.transsion.fm.album.detail.bean.Cover,
            source.createStringArrayList(),
            source.createStringArrayList(),
            if (source.readInt() != 0) FavInfo.CREATOR.createFromParcel(source) else null,
            source.readString()
        )
        // The parcel goes straight to the class's Parcel constructor.
        27 -> WrappedParcelable(source)
        // The Double and both Longs each carry their own presence flag.
        28 -> AppInstalledBean(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong()
        )
        else -> PsLinkAdPlan(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString()
        )
    }

    /**
     * Returns a null-filled array whose runtime element type is the class picked by type, cast to
     * Array<Any?>. JVM arrays are covariant, so the cast succeeds, but storing an object of
     * another class into the array throws ArrayStoreException. The codes mirror createFromParcel,
     * including the fallback for any other value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<RemoteVersionInfo>(size)
        1 -> arrayOfNulls<FbDataModel>(size)
        2 -> arrayOfNulls<FeedbackIssueList>(size)
        3 -> arrayOfNulls<DownUpPointBean>(size)
        4 -> arrayOfNulls<VorbisComment>(size)
        5 -> arrayOfNulls<Requirements>(size)
        6 -> arrayOfNulls<SyvanixModel.FirstImage>(size)
        7 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.PlayMultiDto>(size)
        8 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.PlayStreamItem>(size)
        9 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.StreamInfo>(size)
        10 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.UGCVideo>(size)
        11 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCollection>(size)
        12 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.UGCVideoHasTag>(size)
        13 -> arrayOfNulls<com.transsion.syvanix_pugc.SyvanixModel.UGCVideoList>(size)
        14 -> arrayOfNulls<com.transsion.subtitle_download.bean.SubtitleItem>(size)
        15 -> arrayOfNulls<com.transsion.subtitle_download.bean.SubtitleListBean>(size)
        16 -> arrayOfNulls<com.transsion.athena.data.AppIdData>(size)
        17 -> arrayOfNulls<com.transsion.athena.data.TrackData>(size)
        18 -> arrayOfNulls<TrackDataWrapper>(size)
        19 -> arrayOfNulls<com.transsion.subtitle_download.db.SubtitleDownloadTable>(size)
        20 -> arrayOfNulls<DrmInitData>(size)
        21 -> arrayOfNulls<com.transsion.ad.db.mcc.LocalMcc>(size)
        22 -> arrayOfNulls<com.transsion.fm.album.detail.bean.AlbumDetailEntity>(size)
        23 -> arrayOfNulls<com.transsion.fm.album.detail.bean.Author>(size)
        24 -> arrayOfNulls<com.transsion.fm.album.detail.bean.Cover>(size)
        25 -> arrayOfNulls<com.transsion.fm.album.detail.bean.FavInfo>(size)
        26 -> arrayOfNulls<com.transsion.fm.album.detail.bean.SourceRadio>(size)
        27 -> arrayOfNulls<WrappedParcelable>(size)
        28 -> arrayOfNulls<com.transsion.ad.db.pslink.AppInstalledBean>(size)
        else -> arrayOfNulls<com.transsion.ad.db.pslink.PsLinkAdPlan>(size)
    } as Array<Any?>
}
