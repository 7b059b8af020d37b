/*
 * Rebuilds one of many unrelated Parcelable classes from a Parcel, with the integer `type` picking
 * which class both methods handle. createFromParcel reads each class's fields in a fixed order
 * that must match the order they were written, and newArray returns a null-filled array of the
 * same class. Some branches hand the parcel to a class's own CREATOR, constructor or generated
 * creator, and the rest read fields one by one. Any `type` outside 0 to 28, including negatives,
 * falls through to NoticeConfig in both methods.
 */
package parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.versionedparcelable.ParcelImpl

import com.google.android.exoplayer2.metadata.scte35.PrivateCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.util.Timer
import com.tencent.mmkv.ParcelableMMKV
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.db.scene.AdSceneLimit
import com.transsion.ad.monopoly.intercept.ShowedTimesMemoryBean
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.ad.ps.activate.PsActivateBean
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo
import com.transsion.fm.home.subpage.discover.CategoryBean
import com.transsion.fm.home.subpage.discover.CategoryItemBean
import com.transsion.fm.me.favorites.data.FavoriteGroup
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.me.favorites.data.FavoriteTabData
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.model.RadioDetailColumns
import com.transsion.fm.radio.detail.model.Sound
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.player.mediasession.MediaItem
import com.transsion.version.update.NoticeConfig

import creatorreader.CreatorListReader
import kotlinx.parcelize.parcelableCreator

import parcelreader.ParcelListReader

/**
 * `type` is fixed at construction, so one instance always yields one class; a number added to one
 * `when` needs the same number in the other, or arrays and objects disagree.
 */
class ParcelableCreator(val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Parcel reads advance a single cursor, so reading one field too many or too few shifts every
     * later value and corrupts the rest of the object.
     */
    override fun createFromParcel(source: Parcel): Any? {

        return when (type) {
            // ParcelableMMKV's constructor is private; its own CREATOR reads the same layout:
            // the mmap id, the two ashmem descriptors (detached into it), then the crypt key.
            0 -> ParcelableMMKV.CREATOR.createFromParcel(source)
            // Layout: name string, tab count and tabs, group count and groups, then a Serializable
            // pager; `name!!` throws if a null string was written.
            1 -> {
                val name = source.readString()
                val tabCount = source.readInt()
                // A count of 0 skips the loop and leaves an empty list, while a negative count
                // makes the ArrayList constructor throw before any tab is read.
                val tabs = ArrayList<FavoriteTabData>(tabCount)
                var tabIndex = 0
                // Each readItem call appends one entry and returns the advanced index.
                while (tabIndex != tabCount) {
                    tabIndex = CreatorListReader.addNext(FavoriteTabData.CREATOR, source, tabs, tabIndex, 1)
                }
                val groupCount = source.readInt()
                val groups = ArrayList<FavoriteGroup>(groupCount)
                var groupIndex = 0
                while (groupIndex != groupCount) {
                    // Unlike the tab loop, this reader gets no creator, and the loop only ends
                    // once the returned index equals groupCount.
                    groupIndex = ParcelListReader.addNext(source, groups, groupIndex, 1)
                }
                // The cast to non-null Pager throws on a null value, unlike the `Cover?` and
                // `FavInfo?` casts elsewhere, which accept null.
                val pager = source.readSerializable() as Pager
                FavoriteResponse(name!!, tabs, groups, pager)
            }
            2 -> {
                FavoriteTabData(source.readString(), source.readString())
            }
            3 -> {
                // Nullable values here use a presence int before the value: 0 means null and
                // nothing more is read. For the sound list, the ints 1 and 2 read two Sounds
                // through Sound's parcelize creator, and the later optional int follows the same
                // rule.
                RadioDetailColumns(
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as Cover?,
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    if (source.readInt() == 0) null else {
                        val count = source.readInt()
                        val sounds = ArrayList<Sound>(count)
                        var index = 0
                        while (index != count) {
                            index = CreatorListReader.addNext(parcelableCreator<Sound>(), source, sounds, index, 1)
                        }
                        sounds
                    },
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as FavInfo?
                )
            }
            4 -> {
                // Reading the ints 1 and 42 between the two strings gives a middle value of 42,
                // while 0 gives null and the next read goes straight to the last string.
                Sound(source.readString(), if (source.readInt() == 0) null else source.readInt(), source.readString())
            }
            5 -> ParcelImpl.CREATOR.createFromParcel(source)
            6 -> PrivateCommand.CREATOR.createFromParcel(source)
            7 -> SpliceInsertCommand.CREATOR.createFromParcel(source)
            // No bytes are read for this branch, so the cursor stays where it was.
            8 -> SpliceNullCommand()
            9 -> SpliceScheduleCommand.CREATOR.createFromParcel(source)
            10 -> TimeSignalCommand.CREATOR.createFromParcel(source)
            11 -> DownloadRequest.CREATOR.createFromParcel(source)
            12 -> StreamKey.CREATOR.createFromParcel(source)
            13 -> HlsTrackMetadataEntry.CREATOR.createFromParcel(source)
            14 -> BadgeState.State.CREATOR.createFromParcel(source)
            15 -> {
                // Layout is the size, then a key array, then a value array; Parcel.readIntArray
                // and readBooleanArray throw if a written array's length differs from `size`.
                val size: Int = source.readInt()
                val sparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                source.readIntArray(keys)
                source.readBooleanArray(values)
                // Pairs are matched by position: size 2, keys [3, 7] and values [true, false] give
                // 3→true and 7→false.
                for (i in 0 until size) {
                    sparseBooleanArray.put(keys[i], values[i])
                }
                sparseBooleanArray
            }
            16 -> {
                val size: Int = source.readInt()
                val sparseIntArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                source.readIntArray(keys)
                source.readIntArray(values)
                // As with the boolean case, keys[i] pairs with values[i], so both arrays must have
                // been written in the same order.
                for (i in 0 until size) {
                    sparseIntArray.put(keys[i], values[i])
                }
                sparseIntArray
            }
            17 -> {
                // The returned value is the parcel position where this safe-parcel object ends,
                // and the loop reads field headers until the cursor reaches it.
                val objectEnd = SafeParcelReader.validateObjectHeader(source)
                var bundle: Bundle? = null
                while (source.dataPosition() < objectEnd) {
                    val header = SafeParcelReader.readHeader(source)
                    val id = SafeParcelReader.getFieldId(header)
                    // Only field id 2 holds data used here; every other field is skipped by its
                    // header, so extra fields do not shift the reads.
                    if (id != 2) {
                        SafeParcelReader.skipUnknownField(source, header)
                    } else {
                        bundle = SafeParcelReader.createBundle(source, header)
                    }
                }
                // ensureAtEnd checks that the field loop consumed exactly up to objectEnd.
                SafeParcelReader.ensureAtEnd(source, objectEnd)
                // If field 2 never appeared, an empty Bundle is used; if it appeared more than
                // once, the last one wins.
                RemoteMessage(bundle ?: Bundle())
            }
            // The two longs are passed positionally, so the first one read fills the first
            // constructor parameter.
            18 -> Timer(source.readLong(), source.readLong())
            // The remaining constructor parameters keep their default values.
            19 -> BiddingIntermediateMaterialBean(
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else AdPlans.CREATOR.createFromParcel(source),
                isBiddingWin = if (source.readInt() == 0) null else source.readInt() != 0,
                sceneId = source.readString(),
                adSource = source.readString(),
                adUnitId = source.readString(),
                adType = source.readInt()
            )
            // Two strings, a long, then an int, read in that order.
            20 -> AdSceneLimit(
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readInt()
            )
            // The int is read before the string, matching the constructor's parameter order.
            21 -> ShowedTimesMemoryBean(source.readInt(), source.readString())
            // Six strings come first, then a presence int and, only if it is nonzero, a double.
            22 -> PsActivateBean(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readDouble()
            )
            // The last field is a boolean stored as an int, where any nonzero value means true.
            23 -> FMNativeAdInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
            // The content list uses the same presence int and count pattern as the sound list in
            // case 3, but it is filled through ParcelListReader.
            24 -> {
                CategoryBean(
                    source.readString(),
                    if (source.readInt() == 0) null else {
                        val count = source.readInt()
                        val contents = ArrayList<Content>(count)
                        var index = 0
                        while (index != count) {
                            index = ParcelListReader.addNext(source, contents, index, 1)
                        }
                        contents
                    },
                    source.readSerializable() as Pager?,
                    source.readString()
                )
            }
            25 -> {
                // The first value is a nullable int behind a presence flag, followed by a string
                // and a Serializable Subject that may be null.
                CategoryItemBean(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readSerializable() as Subject?
                )
            }
            26 -> {
                // After the string, five booleans each take one int, and their order maps directly
                // onto the constructor parameters.
                SceneParams(
                    source.readString(),
                    source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0
                )
            }
            // PalmAuthParam's own constructor reads the parcel, so its layout is defined there and
            // not in this branch.
            27 -> PalmAuthParam(source)
            // MediaItem is @Parcelize: the layout is the one its generated writer writes.
            28 -> parcelableCreator<MediaItem>().createFromParcel(source)
            else -> {
                // Layout: int, float, three strings, int, string.
                NoticeConfig(
                    source.readInt(), source.readFloat(), source.readString(), source.readString(), source.readString(), source.readInt(), source.readString()
                )
            }
        }


    }

    /**
     * Each array has the element class of the matching createFromParcel branch, with every slot
     * null, so the typed array can hold results for the same `type`.
     */
    override fun newArray(size: Int): Array<out Any?> {

        // Keep this numbering matched to createFromParcel, including the else branch that falls
        // back to NoticeConfig.
        return when (type) {
            0 -> arrayOfNulls<ParcelableMMKV?>(size)
            1 -> arrayOfNulls<FavoriteResponse>(size)
            2 -> arrayOfNulls<FavoriteTabData>(size)
            3 -> arrayOfNulls<RadioDetailColumns>(size)
            4 -> arrayOfNulls<Sound>(size)
            5 -> arrayOfNulls<ParcelImpl>(size)
            6 -> arrayOfNulls<PrivateCommand>(size)
            7 -> arrayOfNulls<SpliceInsertCommand>(size)
            8 -> arrayOfNulls<SpliceNullCommand>(size)
            9 -> arrayOfNulls<SpliceScheduleCommand>(size)
            10 -> arrayOfNulls<TimeSignalCommand>(size)
            11 -> arrayOfNulls<DownloadRequest>(size)
            12 -> arrayOfNulls<StreamKey>(size)
            13 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
            14 -> arrayOfNulls<BadgeState.State>(size)
            15 -> arrayOfNulls<ParcelableSparseBooleanArray?>(size)
            16 -> arrayOfNulls<ParcelableSparseIntArray?>(size)
            17 -> arrayOfNulls<RemoteMessage>(size)
            18 -> arrayOfNulls<Timer>(size)
            19 -> arrayOfNulls<BiddingIntermediateMaterialBean>(size)
            20 -> arrayOfNulls<AdSceneLimit>(size)
            21 -> arrayOfNulls<ShowedTimesMemoryBean>(size)
            22 -> arrayOfNulls<PsActivateBean>(size)
            23 -> arrayOfNulls<FMNativeAdInfo>(size)
            24 -> arrayOfNulls<CategoryBean>(size)
            25 -> arrayOfNulls<CategoryItemBean>(size)
            26 -> arrayOfNulls<SceneParams>(size)
            27 -> arrayOfNulls<PalmAuthParam>(size)
            28 -> arrayOfNulls<MediaItem>(size)
            else -> {
                arrayOfNulls<NoticeConfig>(size)
            }
        }
    }
}
