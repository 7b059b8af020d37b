package com.transsion.subtitle_download.db

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import com.transsion.version.update.TypedParcelableCreator

/**
 * One subtitle file of a resource (row of st_download_table, keyed by id and resourceStreamType):
 * where it comes from, its language, the episode it belongs to, and where it was saved once fetched.
 * The parcel layout is the one TypedParcelableCreator reads for type 19: only size, delay and
 * downloads carry a presence flag.
 */
@Keep
@Entity(tableName = "st_download_table", primaryKeys = ["id", "resourceStreamType"])
data class SubtitleDownloadTable(
    var id: String?,
    var resourceStreamType: Int,
    var resourceId: String?,
    var lan: String?,
    var lanName: String?,
    var url: String?,
    var size: Long?,
    var delay: Long?,
    var downloads: Int?,
    var type: Int,
    var postId: String?,
    var subtitleName: String?,
    var subjectId: String?,
    var ep: Int,
    var se: Int,
    var resolution: Int,
    var subjectName: String?,
    var status: Int,
    var fileCharsetName: String? = null,
    var path: String? = null,
    var zipPath: String? = null,
    var taskId: String? = null,
    var failCount: Int = 0,
    var ugcVideoId: String? = null,
    var ugcVideoCollectionId: String? = null,
    var ops: String? = null
) : Parcelable {

    /** A one-line description of the row for the download log. */
    val subtitleInfo: String
        get() = "id=$id streamType=$resourceStreamType resourceId=$resourceId lan=$lan se=$se ep=$ep " +
            "status=$status failCount=$failCount path=$path zipPath=$zipPath"

    /**
     * The language's short code, for comparing with the system or chosen language: [lan] without
     * a region part ("en_US" and "en-US" give "en").
     */
    val lanAbbr: String?
        get() = lan?.substringBefore('_')?.substringBefore('-')

    /**
     * Whether the row is one of the station's own subtitles (type 1, the type the in-station list
     * task stores every row with); such rows go when the server stops listing them.
     */
    val isInner: Boolean
        get() = type == 1

    /** Whether the file is fetched and stored (status 5, set when the download saves it). */
    val isDownloaded: Boolean
        get() = status == 5

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(resourceStreamType)
        dest.writeString(resourceId)
        dest.writeString(lan)
        dest.writeString(lanName)
        dest.writeString(url)
        writeFlagged(dest, size) { dest.writeLong(it) }
        writeFlagged(dest, delay) { dest.writeLong(it) }
        writeFlagged(dest, downloads) { dest.writeInt(it) }
        dest.writeInt(type)
        dest.writeString(postId)
        dest.writeString(subtitleName)
        dest.writeString(subjectId)
        dest.writeInt(ep)
        dest.writeInt(se)
        dest.writeInt(resolution)
        dest.writeString(subjectName)
        dest.writeInt(status)
        dest.writeString(fileCharsetName)
        dest.writeString(path)
        dest.writeString(zipPath)
        dest.writeString(taskId)
        dest.writeInt(failCount)
        dest.writeString(ugcVideoId)
        dest.writeString(ugcVideoCollectionId)
        dest.writeString(ops)
    }

    private inline fun <T> writeFlagged(dest: Parcel, value: T?, write: (T) -> Unit) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            write(value)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SubtitleDownloadTable> =
            TypedParcelableCreator(19) as Parcelable.Creator<SubtitleDownloadTable>
    }
}
