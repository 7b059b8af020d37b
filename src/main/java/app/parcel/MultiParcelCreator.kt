/*
 * Rebuilds parcelled model objects from a Parcel, with the constructor integer choosing the type:
 * kinds 0 through 28 each map to one fixed type, and any other value, negative ones included,
 * falls through to AdMaterialList. createFromParcel reads fields in a fixed order that must mirror
 * the order the matching writer used. Parcel stores no field names, so one missing or extra read
 * shifts every later value. Nullable values sit behind an int presence flag, and lists use a flag,
 * then a count, then the elements. newArray returns a typed array for the same kind, so each
 * creator instance serves exactly one type.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import coil.memory.MemoryCache
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.ad.monopoly.model.AdMaterialList
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.ad.monopoly.model.MbAdImage
import com.transsion.ad.monopoly.model.MbAdVideo
import com.transsion.ad.ps.model.RecommendInfo
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.baselib.db.notification.MsgConfig
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.data.DownloadManagerTabType
import com.transsion.syvanix.bean.BannerBean
import com.transsion.syvanix.bean.BannerData
import com.transsion.base.common.data.bean.Cover
import com.transsion.syvanix.bean.CustomData
import com.transsion.syvanix.bean.FilterItem
import com.transsion.syvanix.bean.Image
import com.transsion.syvanix.bean.LiveListItem
import com.transsion.syvanix.bean.MainOperateData
import com.transsion.syvanix.bean.OperateItem
import com.transsion.syvanix.bean.OperatingResp
import com.transsion.base.common.data.bean.Pager
import com.transsion.syvanix.bean.PlayListBean
import com.transsion.syvanix.bean.PlayListDeepLink
import com.transsion.syvanix.bean.PlayListIcon
import com.transsion.syvanix.bean.PlayListItem
import com.transsion.syvanix.bean.PlayListItemBean
import com.transsion.syvanix.bean.RankingData
import com.transsion.syvanix.bean.RankingListData
import com.transsion.syvanix.bean.RankingListItem
import com.transsion.syvanix.bean.SingleImagePage
import com.transsion.syvanix.bean.StartDownloadBean
import com.transsion.syvanix.bean.StartDownloadResponseBean
import com.transsion.syvanix.bean.StartRequestBean
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.bean.TeamInfo
import com.transsion.shorttv_pugc.base.helper.ReferrerBean
import kotlinx.parcelize.parcelableCreator

/** One creator shared by several parcelable types; [kind] selects which type is read. */
class MultiParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    /**
     * The suppression covers the deprecated readParcelable and readSerializable overloads that
     * several branches below call.
     */
    @Suppress("DEPRECATION")
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        // A nullable Long such as receiveTime takes a presence int first: [0] gives null and
        // consumes one int, while [1, <long>] gives that long. Booleans are single ints where any
        // non-zero value, 2 included, reads as true.
        0 -> MsgBean(
            id = source.readInt(),
            deepLink = source.readString(),
            desc = source.readString(),
            image = source.readString(),
            messageId = source.readString(),
            source = source.readString(),
            style = source.readString(),
            title = source.readString(),
            type = source.readString(),
            receiveTime = source.takeIf { it.readInt() != 0 }?.readLong(),
            msgStatus = source.readInt(),
            showTime = source.takeIf { it.readInt() != 0 }?.readLong(),
            forceShow = source.readInt() != 0,
            hasScreenOn = source.readInt() != 0,
            builtIn = source.readInt() != 0,
            permanentMsgStatus = source.readInt()
        )
        // Each nullable Boolean takes up to two ints, a flag and then the value: [1, 0] gives
        // false, [1, 5] gives true, and [0] gives null with nothing more consumed, so soundName is
        // read straight after that single flag.
        1 -> MsgConfig(
            autoPush = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            sound = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            soundName = source.readString(),
            vibration = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            color = source.readString(),
            ledLights = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            badge = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            messageTone = source.readString(),
            preemption = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 }
        )
        // Lists are encoded as a presence flag, an element count, then the elements. Here each
        // element also carries its own flag, so items written as [1, 2, 1, <MsgBean>, 0] come back
        // as a two-element list of a MsgBean and a null.
        2 -> PullMsgResp(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                // MutableList runs the initializer in index order, so elements are consumed from
                // the parcel sequentially. A negative count makes the list constructor throw.
                MutableList(it) {
                    // The inner it is the parcel, not the count, and the MsgBean creator is
                    // obtained through parcelize's parcelableCreator for each element.
                    source.takeIf { it.readInt() != 0 }?.let(parcelableCreator<MsgBean>()::createFromParcel)
                }
            },
            config = source.takeIf { it.readInt() != 0 }
                ?.let(MsgConfig.CREATOR::createFromParcel),
            seekingItems = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                // seekingItems repeats the items layout exactly: flag, count, then a flag before
                // each MsgBean.
                MutableList(it) {
                    source.takeIf { it.readInt() != 0 }?.let(parcelableCreator<MsgBean>()::createFromParcel)
                }
            }
        )
        // These five nullable strings need no flags, because readString itself can return null.
        3 -> ReferrerBean(
            utmSource = source.readString(),
            utmMedium = source.readString(),
            utmCampaign = source.readString(),
            utmContent = source.readString(),
            utmTerm = source.readString()
        )
        // The tab type is stored by enum constant name. valueOf throws IllegalArgumentException
        // when the name matches no DownloadManagerTabType constant.
        4 -> DownloadManagerTab(source.readString(), DownloadManagerTabType.valueOf(source.readString()))
        // The result code comes first, then the optional data Intent behind a presence flag,
        // matching the two ActivityResult constructor arguments.
        5 -> ActivityResult(
            source.readInt(),
            source.takeIf { it.readInt() != 0 }?.let(Intent.CREATOR::createFromParcel)
        )
        // The IntentSender is required, and a null read fails the !! assertion. The fill-in Intent
        // that follows may be null.
        6 -> IntentSenderRequest.Builder(
            source.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
        ).setFillInIntent(
            source.readParcelable(Intent::class.java.classLoader)
        ).let { builder ->
            val flagsMask = source.readInt()
            // The parcel holds the mask before the flag values, so the mask is first pulled into a
            // local. setFlags takes values first and mask second, the reverse of the parcel order.
            builder.setFlags(source.readInt(), flagsMask)
        }.build()
        // Reads a coil MemoryCache.Key: the key string, an entry count, then that many name/value
        // string pairs.
        7 -> {
            // A null key string makes the !! assertion throw, which aborts this read.
            val key = source.readString()!!
            val size = source.readInt()
            // LinkedHashMap keeps the pairs in parcel order, and the count serves as its initial
            // capacity. A negative count makes this constructor throw.
            val extras = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                val name = source.readString()!!
                val value = source.readString()!!
                // A repeated name overwrites the earlier value, so the map can hold fewer entries
                // than size.
                extras[name] = value
            }
            MemoryCache.Key(key = key, extras = extras)
        }
        // Each element of the element list has its own presence flag and is read by
        // BannerData.CREATOR, so the list may contain nulls.
        8 -> BannerBean(
            imgFlag = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            element = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) {
                    source.takeIf { it.readInt() != 0 }?.let(BannerData.CREATOR::createFromParcel)
                }
            },
            linkTitle = source.readString(),
            isIframe = source.readInt() != 0,
            linkUrl = source.readString()
        )
        // image and subject come from Java serialization and are cast to their nullable types.
        // videoDynamic is a flag followed by an int, adId is an optional int, and haseeParam is
        // read with BannerData's class loader.
        9 -> BannerData(
            id = source.readString(),
            title = source.readString(),
            image = source.readSerializable() as Image?,
            linkType = source.readInt(),
            isIframe = source.readInt() != 0,
            linkUrl = source.readString(),
            type = source.readInt(),
            videoDynamic = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
            adId = source.takeIf { it.readInt() != 0 }?.readInt(),
            mainTitle = source.readString(),
            subject = source.readSerializable() as Subject?,
            haseeParam = source.readParcelable<AdPlans>(BannerData::class.java.classLoader)
        )
        // Unlike case 8, itemCustom elements carry no per-element flag. After the count, each
        // element is read directly, so a count of 3 consumes exactly three BannerData records and
        // yields no nulls.
        10 -> CustomData(
            showCount = source.readInt(),
            itemDynamic = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
            itemCustom = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { BannerData.CREATOR.createFromParcel(source) }
            }
        )
        // image is a serialized Cover. state and availableFlag are non-null Booleans, each stored
        // as one plain int.
        11 -> FilterItem(
            name = source.readString(),
            key = source.readString(),
            image = source.readSerializable() as Cover?,
            state = source.readInt() != 0,
            availableFlag = source.readInt() != 0
        )
        // plannedLiveTime uses the flag-then-long form. host and coHost are each an optional
        // TeamInfo behind its own flag.
        12 -> LiveListItem(
            channelId = source.readString(),
            liveCover = source.readSerializable() as Image?,
            plannedLiveTime = source.takeIf { it.readInt() != 0 }?.readLong(),
            title = source.readString(),
            roomId = source.readString(),
            desc = source.readString(),
            host = source.takeIf { it.readInt() != 0 }
                ?.let(TeamInfo.CREATOR::createFromParcel),
            coHost = source.takeIf { it.readInt() != 0 }
                ?.let(TeamInfo.CREATOR::createFromParcel),
            playUrl = source.readString()
        )
        // items elements have no per-element flags and are read by OperateItem.CREATOR. randomType
        // is an optional int.
        13 -> MainOperateData(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { OperateItem.CREATOR.createFromParcel(source) }
            },
            randomFetchTitle = source.readString(),
            randomFetchImgUrl = source.readString(),
            randomType = source.takeIf { it.readInt() != 0 }?.readInt(),
            randomFetchLink = source.readString()
        )
        // This is the largest layout. Optional nested objects each sit behind one flag, object
        // lists use a flag and a count with no element flags, and string lists store every element
        // through Java serialization.
        14 -> OperateItem(
            id = source.readString(),
            name = source.readString(),
            type = source.takeIf { it.readInt() != 0 }?.readInt(),
            image = source.readString(),
            banner = source.takeIf { it.readInt() != 0 }
                ?.let(BannerBean.CREATOR::createFromParcel),
            tagsList = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { FilterItem.CREATOR.createFromParcel(source) }
            },
            foliageName = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                // Each element is cast to a non-null String, so a serialized null element makes
                // the cast throw. The same holds for tags and operatingCopywriting below.
                MutableList(it) { source.readSerializable() as String }
            },
            customData = source.takeIf { it.readInt() != 0 }
                ?.let(CustomData.CREATOR::createFromParcel),
            adData = source.takeIf { it.readInt() != 0 }
                ?.let(PlayListItem.CREATOR::createFromParcel),
            vhop = source.readSerializable() as Subject?,
            mainTitle = source.readString(),
            imgUrlGif = source.takeIf { it.readInt() != 0 }
                ?.let(SingleImagePage.CREATOR::createFromParcel),
            tags = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { source.readSerializable() as String }
            },
            ranking = source.takeIf { it.readInt() != 0 }
                ?.let(RankingData.CREATOR::createFromParcel),
            rankinglist = source.takeIf { it.readInt() != 0 }
                ?.let(RankingListData.CREATOR::createFromParcel),
            liveList = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { LiveListItem.CREATOR.createFromParcel(source) }
            },
            operatingCopywriting = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { source.readSerializable() as String }
            },
            refrelity = source.readString(),
            description = source.readString(),
            homeDeepLink = source.readString()
        )
        // The item list uses the same layout as in MainOperateData and is followed by three
        // nullable strings.
        15 -> OperatingResp(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { OperateItem.CREATOR.createFromParcel(source) }
            },
            title = source.readString(),
            content = source.readString(),
            url = source.readString()
        )
        // Items are read by PlayListItem.CREATOR after a flag and a count. pager comes from Java
        // serialization and may be null.
        16 -> PlayListBean(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { PlayListItem.CREATOR.createFromParcel(source) }
            },
            pager = source.readSerializable() as Pager?,
            taskType = source.readString()
        )
        // Four nullable strings are read in the order scheme, host, path, query.
        17 -> PlayListDeepLink(
            scheme = source.readString(),
            host = source.readString(),
            path = source.readString(),
            query = source.readString()
        )
        // hasInit is a nullable Boolean in the flag-then-int form.
        18 -> PlayListIcon(
            default = source.readString(),
            key = source.readString(),
            hasInit = source.takeIf { it.readInt() != 0 }?.readInt()?.let { it != 0 },
            bg = source.readString()
        )
        // recallDefault is a flag followed by an int tested for non-zero. visibility is a plain
        // int Boolean with no flag, and channelTag is a serialized string list.
        19 -> PlayListItem(
            adTitle = source.readString(),
            adKey = source.readString(),
            adContent = source.readString(),
            adFoliage = source.readString(),
            icon = source.takeIf { it.readInt() != 0 }
                ?.let(PlayListIcon.CREATOR::createFromParcel),
            openFlag = source.readString(),
            identifier = source.readString(),
            pic = source.readString(),
            channelTag = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { source.readSerializable() as String }
            },
            videoId = source.readString(),
            recallDefault = source.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 },
            visibility = source.readInt() != 0
        )
        // play is a string list in the flag, count, serialized-element form. transparent and vip
        // are plain int Booleans.
        20 -> PlayListItemBean(
            adFoliage = source.readString(),
            adTitle = source.readString(),
            adContent = source.readString(),
            play = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { source.readSerializable() as String }
            },
            adKey = source.readString(),
            transparent = source.readInt() != 0,
            openFlag = source.readString(),
            vip = source.readInt() != 0
        )
        // champion is an optional int, while top3AdId is a non-null Boolean read from a single
        // int.
        21 -> RankingData(
            champion = source.takeIf { it.readInt() != 0 }?.readInt(),
            top3AdId = source.readInt() != 0
        )
        // The single field is an optional list of RankingListItem records with no per-element
        // flags.
        22 -> RankingListData(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { RankingListItem.CREATOR.createFromParcel(source) }
            }
        )
        // list holds strings, and each element is restored through Java serialization.
        23 -> RankingListItem(
            id = source.readString(),
            name = source.readString(),
            list = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { source.readSerializable() as String }
            }
        )
        // adId is read as a serialized Image, so the writer must serialize an Image object here
        // and not a string.
        24 -> SingleImagePage(
            adId = source.readSerializable() as Image?,
            adKey = source.readString(),
            adFoliage = source.readString(),
            recallDefault = source.readString()
        )
        // episode is an optional int behind a presence flag, following the two nullable strings.
        25 -> StartDownloadBean(
            subjectId = source.readString(),
            resourceId = source.readString(),
            episode = source.takeIf { it.readInt() != 0 }?.readInt()
        )
        // At most two ints are consumed: [0] gives null, and [1, n] gives n.
        26 -> StartDownloadResponseBean(
            nextDlType = source.takeIf { it.readInt() != 0 }?.readInt()
        )
        // Elements come from parcelize's parcelableCreator for StartDownloadBean, one per counted
        // entry, with no element flags.
        27 -> StartRequestBean(
            items = source.takeIf { it.readInt() != 0 }?.readInt()?.let {
                MutableList(it) { parcelableCreator<StartDownloadBean>().createFromParcel(source) }
            }
        )
        // Four nullable strings are read in order.
        28 -> TeamInfo(
            bg = source.readString(),
            openFlag = source.readString(),
            adFoliage = source.readString(),
            adTitle = source.readString()
        )
        else -> AdMaterialList(
            title = source.readString(),
            id = source.readString(),
            description = source.readString(),
            buttonText = source.readString(),
            openType = source.readString(),
            linkUrl = source.readString(),
            deepLink = source.readString(),
            image = source.takeIf { it.readInt() != 0 }
                ?.let(MbAdImage.CREATOR::createFromParcel),
            video = source.takeIf { it.readInt() != 0 }
                ?.let(MbAdVideo.CREATOR::createFromParcel),
            isDefault = source.readInt() != 0,
            recommendInfo = source.takeIf { it.readInt() != 0 }
                ?.let(RecommendInfo.CREATOR::createFromParcel),
            psLinkAdPlan = source.takeIf { it.readInt() != 0 }
                ?.let(PsLinkAdPlan.CREATOR::createFromParcel),
            materialType = source.readString()
        )
    }

    /**
     * Each branch builds an array whose runtime component type is the concrete model type. The
     * unchecked cast to Array<Any?> succeeds because JVM arrays are covariant, but storing an
     * object of another type into the result throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // The kind numbers here must match the branches of createFromParcel. For example, kind 0
        // yields a MsgBean array of the requested size.
        0 -> arrayOfNulls<MsgBean>(size)
        1 -> arrayOfNulls<MsgConfig>(size)
        2 -> arrayOfNulls<PullMsgResp>(size)
        3 -> arrayOfNulls<ReferrerBean>(size)
        4 -> arrayOfNulls<DownloadManagerTab>(size)
        5 -> arrayOfNulls<ActivityResult>(size)
        6 -> arrayOfNulls<IntentSenderRequest>(size)
        7 -> arrayOfNulls<MemoryCache.Key>(size)
        8 -> arrayOfNulls<BannerBean>(size)
        9 -> arrayOfNulls<BannerData>(size)
        10 -> arrayOfNulls<CustomData>(size)
        11 -> arrayOfNulls<FilterItem>(size)
        12 -> arrayOfNulls<LiveListItem>(size)
        13 -> arrayOfNulls<MainOperateData>(size)
        14 -> arrayOfNulls<OperateItem>(size)
        15 -> arrayOfNulls<OperatingResp>(size)
        16 -> arrayOfNulls<PlayListBean>(size)
        17 -> arrayOfNulls<PlayListDeepLink>(size)
        18 -> arrayOfNulls<PlayListIcon>(size)
        19 -> arrayOfNulls<PlayListItem>(size)
        20 -> arrayOfNulls<PlayListItemBean>(size)
        21 -> arrayOfNulls<RankingData>(size)
        22 -> arrayOfNulls<RankingListData>(size)
        23 -> arrayOfNulls<RankingListItem>(size)
        24 -> arrayOfNulls<SingleImagePage>(size)
        25 -> arrayOfNulls<StartDownloadBean>(size)
        26 -> arrayOfNulls<StartDownloadResponseBean>(size)
        27 -> arrayOfNulls<StartRequestBean>(size)
        // Any kind above 28 or below 0 reaches the else branch and gets an AdMaterialList array,
        // the same fallback createFromParcel uses.
        28 -> arrayOfNulls<TeamInfo>(size)
        else -> arrayOfNulls<AdMaterialList>(size)
    } as Array<Any?>
}
