/*
 * Keeps default ads in memory, grouped by code seat id, and mirrors deletions into the Room
 * database. loadDefaultData fills the map from the database, and cacheAd adds or replaces entries
 * in memory only. deleteByAdVersion and deleteAd prune memory first and then the database, and
 * they log and swallow database failures, so the two stores can diverge. The map is public and is
 * also changed by LruFileCleanCallback.
 */
package com.cloud.hisavana.sdk

import androidx.collection.ArrayMap
import androidx.work.CommonHelpers
import com.cloud.hisavana.sdk.data.bean.inapp.DefaultAdDTO
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import utils.AdMaterialUtils

object DefaultAdCache {
    private const val TAG = "DefaultDBManager"

    val codeSeatCache: ConcurrentHashMap<String, CopyOnWriteArrayList<DefaultAdDTO>> = ConcurrentHashMap()
    /**
     * loadDefaultData sets this true when its query returns rows. An empty or failed query leaves
     * it false, so the next call queries again.
     */
    val loaded = AtomicBoolean(false)

    /**
     * 删除int值&lt;version的广告，该函数不会在磁盘删除对应素材
     * @version: 广告版本
     */
    fun deleteByAdVersion(version: Int) {
        // Keeps ads whose adRequestVersion is at least version: with version 5, an ad at 4 is
        // dropped and an ad at 5 stays.
        codeSeatCache.forEach {
            it.value.retainAll { dto ->
                dto.adRequestVersion >= version
            }
        }
        try {
            val database = HSRoomDatabase.getInstance()
            val defaultWorkDao = database.defaultAdDao()
            val roomDatabase = defaultWorkDao.db
            // Room throws here if a suspending transaction is active, and the outer catch turns
            // that into a log line.
            roomDatabase.assertNotSuspendingTransaction()
            val deleteStatement = defaultWorkDao.deleteByVersionStatement
            // The compiled statement comes from Room's shared statement pool and goes back in the
            // finally below, even if the update throws.
            val statement = deleteStatement.acquire()
            statement.bindLong(1, version.toLong())
            try {
                roomDatabase.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    roomDatabase.setTransactionSuccessful()
                } finally {
                    roomDatabase.endTransaction()
                }
            } finally {
                deleteStatement.release(statement)
            }
        } catch (exception: Exception) {
            AdLogger.getInstance().w(TAG, "delete old data by ad version failed ")
        }
    }

    /**
     * 广告缓存进代码位维度Map
     */
    fun cacheAd(dto: DefaultAdDTO) {
        //代码位维度缓存
        val codeDTOList =
            codeSeatCache.getOrPut(dto.codeSeatId) { CopyOnWriteArrayList<DefaultAdDTO>() }
        //符合过滤条件的广告
        val filterList = ArrayList<DefaultAdDTO>()
        // An entry counts as a duplicate when both its code seat id and its creative id match the
        // incoming ad.
        codeDTOList.filterTo(filterList) {
            it.codeSeatId == dto.codeSeatId && it.adCreativeId == dto.adCreativeId
        }
        if (filterList.isNotEmpty()) {
            //把重复的移除
            codeDTOList.removeAll(filterList.toSet())
            // The new dto inherits the display date and count from the first duplicate, so
            // replacing an ad keeps its display history.
            val oldAdDto = filterList.first()
            dto.displayedDate = oldAdDto.displayedDate
            dto.displayedTimes = oldAdDto.displayedTimes
            // Both branches append, so a replaced ad moves to the end of the list. Nothing is
            // written to the database.
            codeDTOList.add(dto)
        } else {
            codeDTOList.add(dto)
        }
    }

    fun deleteAd(id: String, codeSeatId: String?) {
        // Removes every cached ad with this creative id under the seat, then deletes the matching
        // database rows through the DAO.
        val adList = codeSeatCache[codeSeatId]
        adList?.removeAll { it.adCreativeId == id }
        try {
            val database = HSRoomDatabase.getInstance()
            val defaultWorkDao = database.defaultAdDao()
            defaultWorkDao.deleteByCreativeId(id, codeSeatId)
        } catch (e: Exception) {
            AdLogger.getInstance().w(TAG,"delete ad by filtered error: id is $id, error msg is "+e.message)
        }
    }

    /**
     * 保存过滤条件
     */
    fun saveReturnFilter(tagId: ConcurrentHashMap<*, *>?, filterMap: ArrayMap<*, *>) {
        // A null tagId stores nothing, and any throwable raised while storing is silently ignored.
        try {
            tagId?.also {
                AdMaterialUtils.put(it, "s_default_return_filter", CommonHelpers.D(filterMap))
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * 读取默认数据到CodeSeat map中
     */
    fun loadDefaultData() {
        if (loaded.get()) return
        val defaultRowAdList = try {
            val database = HSRoomDatabase.getInstance()
            val inAppAdWorkDao = database.defaultAdDao()
            inAppAdWorkDao.queryAll()
        } catch (e: Exception) {
            AdLogger.getInstance().w(TAG, "query default data failed :${e.message}")
            null
        }
        // The map is cleared even when the query failed, so a database error empties the in-memory
        // cache.
        codeSeatCache.clear()
        if (defaultRowAdList?.isNotEmpty() == true) {
            // Each row is copied field by field into a new DefaultAdDTO and appended under its
            // code seat id.
            defaultRowAdList.forEach { ad ->
                val dto = DefaultAdDTO()
                dto.adCreativeId = ad.adCreativeId
                dto.codeSeatId = ad.codeSeatId
                dto.adType = ad.adType
                dto.firstPrice = ad.firstPrice
                dto.adRequestVersion = ad.adRequestVersion
                dto.displayedTimes = ad.displayedTimes
                dto.displayedDate = ad.displayedDate
                dto.startDate = ad.startDate
                dto.endDate = ad.endDate
                dto.showMaxOfDay = ad.showMaxOfDay
                dto.filePath = ad.filePath
                dto.countryWhite = ad.countryWhite
                dto.countryBlack = ad.countryBlack
                dto.brandWhite = ad.brandWhite
                dto.brandBlack = ad.brandBlack
                dto.adBeanJson = ad.adBeanJson
                //把defaultAdBean加入代码位维度的缓存
                codeSeatCache.getOrPut(dto.codeSeatId) { CopyOnWriteArrayList<DefaultAdDTO>() }.add(dto)
            }
            loaded.set(true)
        } else {
            loaded.set(false)
        }
    }




}
