/*
 * Turns play-history records into LiveStreamInfo items, newest first. Each record becomes a local
 * station, an online station or an on-demand episode, chosen by which of localFm, onlineTitle and
 * albumTitle is non-empty; date text, serial number and item type 2 are then set, and at most 50
 * items are kept.
 */
package com.daldalia.xradio.bean

import android.text.TextUtils
import com.daldalia.xradio.MediaUtils
import com.daldalia.xradio.core.MainApp
import com.transsion.bean.LiveStreamInfo
import unnamed.DateFormatter

object DataConvertUtil {

    @JvmStatic
    fun convertToShows(lists: List<HistoryInfo>?): MutableList<LiveStreamInfo> {
        // Null or empty input yields a new empty mutable list rather than null.
        if (lists == null || lists.isEmpty()) {
            return mutableListOf()
        }
        val list = mutableListOf<LiveStreamInfo>()
        // 按创建时间倒序
        val sortedLists = lists.sortedWith { o1, o2 ->
            if (o1.createTime ==  o2.createTime) {
                0
            } else if (o1.createTime <= o2.createTime) {
                // Returning 1 when o1 is older puts larger createTime first: times 100, 300, 200
                // come out 300, 200, 100.
                1
            } else {
                -1
            }
        }
        for (i in sortedLists.indices) {
            // 1-based position in the sorted order, so the newest record gets 1.
            val count = i + 1
            val info = sortedLists[i]
            val timeStr = DateFormatter.formatDate(MainApp.instance, info.createTime)
            //当前
            val current = LiveStreamInfo()
            current.setId(info.id)

            // Local station: the frequency string serves as both station name and resource URL.
            if (!TextUtils.isEmpty(info.localFm)) {
                //电台
                current.setLive(false)
                current.setShows(false)
                current.setStationName(info.localFm)
                current.setResourceUrl(info.localFm)

                try {
                    val fre = info.localFm
                    // Frequency is kept in tenths, so "98.5" gives 985; a non-numeric string is
                    // logged and leaves the frequency unset.
                    current.setFrequency((fre.toFloat() * 10).toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TextUtils.isEmpty(info.localFm) && !TextUtils.isEmpty(info.onlineTitle)) {
                //在线电台
                current.setLive(true)
                // Online station; resourceUrl set here is later overwritten by getForwardUrl(), so
                // the forward URL is what remains.
                current.setShows(false)
                current.setStationName(info.onlineTitle)
                current.setResourceImgUrl(info.getOnlineLogo())
                current.setResourceUrl(info.resourceUrl)

                current.setMidHlsUrl(info.getMidHlsUrl())
                current.setHlsUrl(info.getHlsUrl())
                current.setBitRate(info.getBitRate())
                current.setMidBitRate(info.getMidBitRate())
                current.setResourceUrl(info.getForwardUrl())
                current.setTitle(info.onlineTitle)
                current.setAddType(3)
                current.setTags(info.getTags())
                current.setPlayCount(info.getPlayCount())
            } else if (TextUtils.isEmpty(info.localFm)
                && TextUtils.isEmpty(info.onlineTitle)
                && !TextUtils.isEmpty(info.albumTitle)
            ) {
                //点播
                current.setLive(true)
                current.setShows(true)
                current.setResourceUrl(info.resourceUrl)
                current.setStationName(info.albumItemTitle)
                current.setResourceImgUrl(info.getResourceImgUrl())
                current.setSize(info.getSize())
                current.setDuration(info.getDuration())
                current.setAlbumId(info.albumId)
                current.setAlbumItemId(info.albumItemId)
                current.setAlbumUrl(info.getAlbumUrl())
                current.setAlbumName(info.albumTitle)
                current.setTitle(info.albumItemTitle)
                current.setPlayCount(info.getPlayCount())
                current.setCreateTime(info.getCreateTime())
                // Saved progress and play state are looked up by the resource URL just set; the
                // casts expect a Long and an Int.
                val playInfos = MediaUtils.getPlayInfo(MainApp.instance, current.getResourceUrl())
                current.setPlayIngProgress((playInfos.first as Long))
                current.setPlayState((playInfos.second as Int))
                current.setHtmlUrl(info.getHtmlUrl())
            }
            // Runs for every record, including one matching none of the three kinds, which keeps
            // default fields.
            current.setDateStr(timeStr)
            current.setSerialNum(count)
            current.setMultiItemType(2)
            // 最多保留50条记录
            if (!current.isShows() && !current.isLive()) {
                if (list.size < 50) {
                    list.add(current)
                }
            } else if (list.size < 50) {
                list.add(current)
            }
        }
        return list
    }
}
