/*
 * Holds the server's short-video models as Parcelable data classes: videos, tags, collections,
 * play streams and covers. Each class writes its fields in a fixed order, and its CREATOR hands
 * reading to TypedParcelableCreator with a type number, so the write order of each class must
 * match what that type reads. Nested models are written inline by calling their own writeToParcel,
 * with no class name, and lists carry a count first. Nullable numbers, lists and nested models get
 * a 0/1 presence flag, while strings rely on Parcel's own null handling.
 */
package com.transsion.syvanix_pugc

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.support.tasks.ParcelHelper

import com.transsion.base.common.data.bean.Cover
import com.transsion.shorttv_pugc.SyvanixModel.UGCVideoResourceInfo
import com.transsion.syvanix_pugc.bean.GifBean
import com.transsion.syvanix_pugc.bean.Pager
import com.transsion.version.update.TypedParcelableCreator
import java.io.Serializable

/**
 * The short-video (UGC) models of the server: a video, its collection (episodes), its play streams
 * and covers. The parcel layouts are the ones TypedParcelableCreator reads (types 6 to 13).
 */
@Suppress("UNCHECKED_CAST")
class SyvanixModel {

    /**
     * <pre>
     * 辑图片详细信息
     *
     *
     * </pre>
     */
    @Keep
    data class FirstImage(
        val url: String,                //封面URL
        val width: Int,                 //封面图横向尺寸（宽）
        val height: Int,                //封面图纵向尺寸（高)
        val size: Int,                  //封面图文件字节大小
        val format: String,             //封面图格式
        val thumbnail: String,          //小封面
        val gif: GifBean?,              //切图gif
        val averageHueLight: String,
        val averageHueDark: String
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FirstImage> = TypedParcelableCreator(6) as Parcelable.Creator<FirstImage>
        }

        /**
         * 0 means the parcel holds no file descriptors; the same holds for every model here.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is url, width, height, size, format, thumbnail, gif, then the two hues;
         * type 6 must read it in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeInt(size)
            dest.writeString(format)
            dest.writeString(thumbnail)
            // gif may be null; writeSerializable writes a null marker for it, so no separate flag
            // is needed.
            dest.writeSerializable(gif)
            dest.writeString(averageHueLight)
            dest.writeString(averageHueDark)
        }

    }

    /**
     *
     * 播放信息实体类
     *
     */
    @Keep
    data class PlayMultiDto(
        val items: MutableList<PlayStreamItem> // 播放详情数据
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayMultiDto> = TypedParcelableCreator(7) as Parcelable.Creator<PlayMultiDto>
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the count is written, with no presence flag, since items is non-null; for two
            // streams the parcel holds 2, then the first item's fields, then the second's, and an
            // empty list writes just 0.
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * <pre>
     *
     * 一个视频切码文件实体
     *
     *
     * </pre>
     */
    @Keep
    data class PlayStreamItem(
        val ugcVideoId: String,               //视频ID
        val resources: MutableList<StreamInfo>,       //视频信息
        val firstImage: FirstImage,                 //封面图
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayStreamItem> = TypedParcelableCreator(8) as Parcelable.Creator<PlayStreamItem>
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ugcVideoId)
            // The resources count comes before the StreamInfo entries so the reader knows how many
            // type 9 records follow.
            dest.writeInt(resources.size)
            resources.forEach {
                it.writeToParcel(dest, flags)
            }
            // firstImage is non-null, so it is written inline with no flag and always follows the
            // last resource.
            firstImage.writeToParcel(dest, flags)
        }
    }

    /**
     * <pre>
     *
     * 视频或者封面信息
     *
     *
     * </pre>
     */
    @Keep
    data class StreamInfo(
        val format: String?,       //文件格式
        val id: String?,            //资源id
        var url: String?,           //资源url
        val resolutions: String?,   //视频或缩略图像素尺寸，例“480x480”
        val size: String?,
        val duration: Long?,        //视频时长
        val codecName: String?,     //编解码格式
        val signCookie: String?,
        val idType: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StreamInfo> = TypedParcelableCreator(9) as Parcelable.Creator<StreamInfo>
        }

        override fun describeContents(): Int {
            return 0
        }


        /**
         * Strings go through writeString, which accepts null; only duration needs a flag, because
         * writeLong has no null form.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(format)
            dest.writeString(id)
            dest.writeString(url)
            dest.writeString(resolutions)
            dest.writeString(size)
            // 1 marks a present duration, 0 marks null
            if (duration == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // With duration 15000 the parcel gets int 1 and then long 15000; a null duration
                // writes only int 0.
                dest.writeLong(duration)
            }
            dest.writeString(codecName)
            dest.writeString(signCookie)
            dest.writeString(idType)
        }

    }

    /**
     * <pre>
     *
     * 分集信息
     *
     *
     * </pre>
     */
    @Keep
    data class UGCVideoCollection(
        var collectionId: String? = null,              //分集ID
        var videoNum: Int? = 0,                       //第N集
        var curEpisode: Int? = 0,                     //当前分集下的位置
        var collectionName: String? = null               //分集名称
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UGCVideoCollection> = TypedParcelableCreator(11) as Parcelable.Creator<UGCVideoCollection>
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(collectionId)
            // 1 marks a present value, 0 marks null
            if (videoNum == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // videoNum is a var, so Kotlin cannot smart-cast it after the null check, and !!
                // unwraps it instead.
                dest.writeInt(videoNum!!)
            }
            if (curEpisode == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(curEpisode!!)
            }
            dest.writeString(collectionName)
        }
    }

    /** A tag shown on a video; four strings in the parcel (type 12). */
    @Keep
    data class UGCVideoHasTag(
        val id: String?,
        val name: String?,
        val type: String?,
        val url: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UGCVideoHasTag> = TypedParcelableCreator(12) as Parcelable.Creator<UGCVideoHasTag>
        }

        override fun describeContents() = 0

        /**
         * All four fields are nullable strings, so type 12 is four writeString calls with no
         * flags.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(type)
            dest.writeString(url)
        }
    }

    /** The uploader of a video; it travels in the parcel as Serializable. */
    @Keep
    class UGCVideoCreator : Serializable

    /** A video's likes, favourites and views; it travels in the parcel as Serializable. */
    @Keep
    class UGCVideoInteractiveInfo : Serializable

    /**
     * One short video. The constructor is the parcel layout (type 10); the fields after it come from
     * the server's JSON only and are not parcelled.
     */
    @Keep
    data class UGCVideo(
        val ugcVideoId: String? = null,
        val sourceVideoId: String? = null,
        val title: String? = null,
        val hasTags: MutableList<UGCVideoHasTag>? = null,
        var cover: Cover? = null,
        val description: String? = null,
        val createTime: Long? = null,
        val id: String? = null,
        var playUrl: String? = null,
        val ugcVideoCode: Long? = null,
        val sourceFromLabel: String? = null,
        val tags: MutableList<String>? = null,
        val creator: UGCVideoCreator? = null,
        val interactiveInfo: UGCVideoInteractiveInfo? = null,
        var belongToCollection: UGCVideoCollection? = null,
        val collectionId: String? = null,
        val menuTags: MutableList<String>? = null,
        val profileId: String? = null,
        val resourceInfo: UGCVideoResourceInfo? = null,
        val sourceFromCode: String? = null,
        val sourceFrom: Int = 0,
        val isHasMultiPlayStream: Boolean = false,
        var streams: MutableList<StreamInfo>? = null,
        val isFavorite: Boolean = false
    ) : Parcelable {
        /**
         * These body properties are not constructor parameters, so the data class's equals,
         * hashCode and copy ignore them, and a parcel round trip drops them.
         */
        var epTitle: String? = null
        var duration: Long? = null
        var corner: String? = null
        var watchNum: Long? = null
        var releaseDate: String? = null

        /** Whether the list shows this video as the one playing (screen state). */
        @Transient
        var isSelected: Boolean = false

        /** The episode within its collection; -1 when the video belongs to none. */
        val ep: Int
            get() = belongToCollection?.curEpisode ?: -1

        /** The subject (film, show) the video refers to. */
        val subjectId: String?
            get() = resourceInfo?.subjectId

        /** Takes the cover of the play stream's first image, when there is one. */
        fun overrideCoverByFirstImage(firstImage: FirstImage?) {
            // A null image keeps the current cover unchanged.
            firstImage ?: return
            // The Int size is widened to Long for Cover, and only the light hue is passed on; with
            // width 720, height 1280 and size 50000 the cover gets 720, 1280 and 50000L.
            cover = Cover(
                firstImage.width, firstImage.height, firstImage.size.toLong(), firstImage.url,
                firstImage.format, firstImage.thumbnail, firstImage.averageHueLight
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UGCVideo> = TypedParcelableCreator(10) as Parcelable.Creator<UGCVideo>
        }

        override fun describeContents() = 0

        /** Nullable lists and numbers carry a 0/1 flag; the order is the one type 10 reads. */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ugcVideoId)
            dest.writeString(sourceVideoId)
            dest.writeString(title)
            // hasTags goes through writeList: 0 when null, otherwise 1, the count and each tag
            // inline.
            writeList(dest, hasTags, flags)
            dest.writeSerializable(cover)
            dest.writeString(description)
            // A nullable Long: 0 alone when null, otherwise 1 followed by the value.
            writeLong(dest, createTime)
            dest.writeString(id)
            dest.writeString(playUrl)
            writeLong(dest, ugcVideoCode)
            dest.writeString(sourceFromLabel)
            // writeStringList writes a count of -1 for a null list, so tags needs no separate
            // flag; menuTags below works the same way.
            dest.writeStringList(tags)
            dest.writeSerializable(creator)
            dest.writeSerializable(interactiveInfo)
            // The collection is written inline after a 0/1 flag, so type 10 reads the flag before
            // the type 11 fields.
            if (belongToCollection == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                belongToCollection!!.writeToParcel(dest, flags)
            }
            dest.writeString(collectionId)
            dest.writeStringList(menuTags)
            dest.writeString(profileId)
            // resourceInfo goes through Java serialization instead of a Parcelable layout.
            dest.writeSerializable(resourceInfo)
            dest.writeString(sourceFromCode)
            dest.writeInt(sourceFrom)
            // Booleans are written as int 1 or 0; the reader turns the int back into a Boolean.
            dest.writeInt(if (isHasMultiPlayStream) 1 else 0)
            // streams uses the same flag-count-items scheme as hasTags, with StreamInfo records
            // inline.
            writeList(dest, streams, flags)
            dest.writeInt(if (isFavorite) 1 else 0)
        }
    }

    /** A page of videos of a collection (type 13). */
    @Keep
    data class UGCVideoList(
        val items: MutableList<UGCVideo>? = null,
        val pager: Pager? = null,
        val collectionId: String? = null,
        val collectionName: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UGCVideoList> = TypedParcelableCreator(13) as Parcelable.Creator<UGCVideoList>
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // items uses the shared list scheme; pager is Serializable and may be null.
            writeList(dest, items, flags)
            dest.writeSerializable(pager)
            dest.writeString(collectionId)
            dest.writeString(collectionName)
        }
    }

    /**
     * Private helpers shared by the nested models, so the flag-and-count scheme is written the
     * same way everywhere.
     */
    companion object {
        /** A null list writes 0; else 1, the count and each item inline. */
        private fun writeList(dest: Parcel, list: List<Parcelable>?, flags: Int) {
            // A null list writes only 0, so the reader sees no count.
            if (list == null) {
                dest.writeInt(0)
                return
            }
            // The header helper gets the presence marker 1 and the list. Each element it returns
            // is cast back to Parcelable and written inline with the caller's flags, so the reader
            // must already know the element type.
            ParcelHelper.writeListHeader(dest, 1, list).forEach { (it as Parcelable).writeToParcel(dest, flags) }
        }

        /** A null number writes 0; else 1 and the value. */
        private fun writeLong(dest: Parcel, value: Long?) {
            // Example: value 42 writes int 1 and then long 42, while null writes only int 0; the
            // reader checks the flag before reading a long.
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(value)
            }
        }
    }
}
