package com.daldalia.xradio.area

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.core.MainApp
import com.lzy.okgo.cache.CacheMode
import java.io.FileInputStream
import java.io.FileOutputStream
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.FeatureSwitch
import unnamed.HttpClient
import unnamed.JsonConverter

class AreaDataTool(val context: Context) {


    private val TAG = javaClass.name
    private var localData: LocalData? = null
    private val AREA_DATA = "AreaData_localData"

    companion object {

        val operateStatus: Boolean?
            get() {
                if (AreaDataTool.staticLocalData != null)
                    return AreaDataTool.staticLocalData?.operate
                val temp = AreaDataTool(MainApp.getInstance())
                return temp.quickGetCurrentAreaOperateStatus()
            }
        val areaCountryId: Int
            get() {
                if (AreaDataTool.staticLocalData != null &&
                            AreaDataTool.staticLocalData!!.areaList != null) {
                    val cA: Area? = AreaDataTool.staticLocalData!!.areaList!!.firstOrNull { it.shortCode == AreaDataTool.staticLocalData!!.shortCode }
                    // -1 means no area in the list has the current short code.
                    return cA?.id ?: -1
                }
                val temp = AreaDataTool(MainApp.getInstance())
                if (temp.localData != null) {
                    val localData1: LocalData = temp.localData!!
                    val cA1: Area? =
                        localData1.areaList?.firstOrNull { it.shortCode == temp.localData!!.shortCode }
                    return cA1?.id ?: -1
                }
                return -1
            }
        val areaName: String?
            get() {
                if (AreaDataTool.staticLocalData != null) {//预加载模式
                    val cA: Area? =
                        AreaDataTool.staticLocalData?.areaList?.firstOrNull { it.shortCode == AreaDataTool.staticLocalData?.shortCode }
                    return cA?.shortName
                }
                val temp = AreaDataTool(MainApp.getInstance())
                val localData1: LocalData? = temp.localData
                val cA1: Area? =
                    localData1?.areaList?.firstOrNull { it.shortCode == temp.localData?.shortCode }
                return cA1?.shortName
            }
        val areaShortCode: String?
            get() {
                if (AreaDataTool.staticLocalData != null) {//预加载模式
                    return AreaDataTool.staticLocalData?.shortCode
                }
                // A null result is not cached, so the next call reads again.
                if (AreaDataTool.staticAreaShortCode != null) return AreaDataTool.staticAreaShortCode
                val temp = AreaDataTool(MainApp.getInstance())
                val localData1: LocalData? = temp.localData
                AreaDataTool.staticAreaShortCode = localData1?.shortCode
                return AreaDataTool.staticAreaShortCode
            }

        //静态数据
        @Volatile
        var staticLocalData: LocalData? = null


        //静态数据
        @Volatile
        var staticAreaShortCode: String? = null
    }

    private fun fetchAreaListFromNet(callback: ((LocalData?) -> Unit)?) {
        val request =
            HttpClient.post<ResponseData<List<NetData>>>(ApiUrls.AREA_LIST).params("level", 2)
        request.cacheMode(CacheMode.NO_CACHE)
        request.execute(object :
            ApiCallback<ResponseData<List<NetData>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<NetData>>>) {
                val data = localData
                if (data != null) {
                    // localData is null only if getAreaListData never ran on this instance; the
                    // response is then not merged, and saveToFile skips a null value.
                    val area: MutableList<Area>? = netConvertToLocal(response.data.result)
                    if (area != null) {
                        data.areaList = area
                    } else {
                        data.areaList = defaultAreaList
                    }
                }
                // The code resets the cached short code from the fetched data so it matches what
                // is written to disk below.
                AreaDataTool.staticAreaShortCode = localData?.shortCode
                if (AreaDataTool.staticAreaShortCode != null) {
                    // Operate comes from the list entry that matches the saved short code, then
                    // the previously stored value, and finally true.
                    var temp = localData?.areaList?.firstOrNull {
                        it.shortCode == localData?.shortCode
                    }?.operate
                    if (temp == null) temp = localData?.operate
                    localData?.operate = temp ?: true//此处默认为可以播放
                    localData?.showType =
                        localData?.areaList?.firstOrNull { it.shortCode == localData?.shortCode }?.showType ?: 0
                }
                sortAreaList()
                saveToFile(localData)
                if (callback != null) {
                    // The callback always runs on the main looper after the file write, whatever
                    // thread delivered the response.
                    Handler(Looper.getMainLooper()).post { callback(localData) }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<NetData>>>?) {
                super.onError(response)
            }
        })
    }

    /**
     * 静态读取配置
     */
    private val fromFileWithCache: LocalData?
        get() = if (staticLocalData == null) fromFile else staticLocalData

    private val fromFile: LocalData?
        get() {
            var `in`: FileInputStream? = null
            try {
                `in` = context.openFileInput(AREA_DATA)
                val bytes = ByteArray(`in`.available())
                `in`.read(bytes)
                val strings = String(bytes)
                `in`.close()
                // An empty file is treated as having no configuration.
                return if (strings.isEmpty()) null else JsonConverter().fromJson(
                    strings,
                    LocalData::class.java
                )
            } catch (e: Exception) {
            } finally {
                try {
                    `in`?.close()
                } catch (e: Exception) {
                }

            }
            return null
        }

    private fun netConvertToLocal(net: List<NetData>?): MutableList<Area>? {
        val list = ArrayList<Area>()
        net?.forEach {
            list.add(
                Area(
                    it.short_name,
                    it.full_code,
                    it.mcc,
                    it.operate == 1,
                    it.short_code,
                    it.full_name,
                    it.sort,
                    id = it.id,
                    showType = it.showType
                )
            )
        }
        // An empty or null response gives null, so the caller keeps defaultAreaList instead of an
        // empty list.
        return if (list.size == 0) null else list
    }

    /**
     * 静态会同步更改 xradio里的缓存数据
     */
    @Synchronized
    private fun saveToFile(localData: LocalData?) {
        if (localData == null) {
            return
        }
        // The static cache is updated before the write, so readers see the new value even if the
        // file write fails silently.
        AreaDataTool.staticLocalData = localData
        val strings = JsonConverter().toJson(localData)
        writeFile(AREA_DATA, strings)
    }

    private fun sortAreaList() {
        // sortBy is stable, so areas with equal seq keep their relative order.
        if (localData?.areaList != null) localData?.areaList?.sortBy { it.seq }
    }

    private fun writeFile(fileName: String, info: String) {
        var out: FileOutputStream? = null
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            out?.write(info.toByteArray())
        } catch (e: Exception) {
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
            }

        }

    }

    //netWork 为 true 时从网络更新并保存至本地, callback 在网络数据保存后回调
    fun getAreaListData(
        netWork: Boolean,
        callback: ((LocalData?) -> Unit)?
    ): LocalData? {

        // Data loads once per instance; later calls reuse it and only re-sort.
        if (localData == null) {
            localData = fromFileWithCache
            if (localData == null) {
                localData = LocalData()
            }
            if (localData?.areaList == null) {
                localData?.areaList = defaultAreaList
            }
        }
        sortAreaList()
        if (netWork) {
            fetchAreaListFromNet(callback)
        }
        // The static cache holds this same object, so later edits to localData show through it
        // without a new assignment.
        staticLocalData = localData
        return localData
    }

    //预加载配置到静态缓存
    fun preCachedData() {
        staticLocalData = fromFile
        Log.d(TAG, "预加载成功")
    }


    /**
     * 快速检查是否存在配置
     */
    fun quickConfigCheck(): Boolean {
        // With the feature off, the configuration counts as present, and the checks below report
        // it as initialised and operating.
        if (!FeatureSwitch.isEnabled) return true
        if (staticLocalData != null) return true
        var `in`: FileInputStream? = null
        try {
            `in` = context.openFileInput(AREA_DATA)
            `in`.close()
        } catch (e: Exception) {
            //找不到文件时抛出异常
            return false
        } finally {
            try {
                `in`?.close()
            } catch (e: Exception) {
            }

        }
        return true
    }

    /**
     * 同步方法 快速检测地区是否在缓存里面 （文件读取） operate  shortCode  showtype 是很方便的
     */
    fun quickGetCurrentAreaIsInit(): Boolean {
        if (!FeatureSwitch.isEnabled) return true
        if (!quickConfigCheck()) {
            return false
        }
        val areaLocalData = fromFileWithCache
        // Operate is only set once a selection or a fetched area has been saved, so null means
        // nothing has been chosen yet.
        return areaLocalData?.operate != null
    }

    /**
     * 从文件中获取当前开关状态
     */
    fun quickGetCurrentAreaOperateStatus(): Boolean {
        if (!FeatureSwitch.isEnabled) return true
        if (!quickConfigCheck()) {
            //配置文件都没有 就得出所有结论
            return false
        }
        val temp = fromFileWithCache
        // A stored configuration without operate counts as not operating.
        return temp?.operate ?: false
    }

    /**
     * 保存用户选择
     */
    fun saveUserConfig(area: Area): LocalData? {
        return saveUserConfig(area.shortCode, area.operate, area.showType)
    }

    /**
     * 保存关键配置 注意，委托callback 要在save前设置，不然就无法同步到settings界面
     */
    fun saveUserConfig(shortCode: String?, operate: Boolean, showType: Int): LocalData? {
        // With no prior getAreaListData call, localData is null: only staticAreaShortCode changes
        // and nothing is saved.
        localData?.shortCode = shortCode
        staticAreaShortCode = shortCode
        localData?.operate = operate
        localData?.showType = showType
        localData?.areaList?.forEach {
            it.selected = false //更新缓存
        }
        // Entries flagged system are removed from the list that is persisted.
        localData?.areaList?.removeIf { it.system }


        // saveToFile is @Synchronized on this instance, so overlapping saves from one tool write
        // one at a time. The data is returned before the write finishes.
        val saveTask = Thread { saveToFile(localData) }
        saveTask.start()

        return localData
    }


}
