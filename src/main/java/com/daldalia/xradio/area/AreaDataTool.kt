/*
 * Keeps the app's area list and the user's chosen area (short code, operate flag, show type) as
 * one LocalData object. That object is held in a per-instance field, mirrored in static companion
 * fields, and saved as JSON in a private file. getAreaListData fills the instance from the static
 * copy, the file, or defaultAreaList, and can start a POST that replaces the list, re-derives
 * operate and showType for the chosen code, sorts, saves and then calls back on the main thread.
 * saveUserConfig records a selection and writes the file on a background thread, using the same
 * instance lock as saveToFile. The companion getters and quick* checks answer from the static copy
 * when it exists and otherwise fall back to a throwaway tool built on MainApp's instance. When
 * FeatureSwitch is off, the three quick* checks report true.
 */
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

/**
 * Each instance owns one localData, which stays null until getAreaListData runs on that instance,
 * so the private helpers and saveUserConfig act on nothing before that call.
 */
class AreaDataTool(val context: Context) {


    private val TAG = javaClass.name
    /**
     * Working copy for this instance; it is filled lazily by getAreaListData and changed in place
     * by the network callback and saveUserConfig.
     */
    private var localData: LocalData? = null
    /**
     * Name of the private file that holds the JSON form of LocalData; reads, existence checks and
     * writes all use this one name.
     */
    private val AREA_DATA = "AreaData_localData"

    companion object {

        /**
         * Returns the static copy's operate flag as is, which can be null; only when there is no
         * static copy does it go to quickGetCurrentAreaOperateStatus, which always yields a
         * non-null Boolean.
         */
        val operateStatus: Boolean?
            get() {
                if (AreaDataTool.staticLocalData != null)
                    return AreaDataTool.staticLocalData?.operate
                val temp = AreaDataTool(MainApp.getInstance())
                return temp.quickGetCurrentAreaOperateStatus()
            }
        val areaCountryId: Int
            get() {
                // The static branch needs a non-null areaList; a static copy without a list falls
                // through to the throwaway instance below.
                if (AreaDataTool.staticLocalData != null &&
                            AreaDataTool.staticLocalData!!.areaList != null) {
                    // Matches the area whose shortCode equals the stored shortCode; no stored
                    // code, no match or no data all end in -1.
                    val cA: Area? = AreaDataTool.staticLocalData!!.areaList!!.firstOrNull { it.shortCode == AreaDataTool.staticLocalData!!.shortCode }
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
                // Same lookup as areaCountryId but returns the matched shortName; unlike that
                // getter, a static copy with a null areaList returns null here instead of falling
                // through.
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
                // The result is memoised in staticAreaShortCode, so once it is set the fallback is
                // skipped; saveUserConfig and the network callback overwrite this memo.
                if (AreaDataTool.staticAreaShortCode != null) return AreaDataTool.staticAreaShortCode
                val temp = AreaDataTool(MainApp.getInstance())
                val localData1: LocalData? = temp.localData
                // The lookup is stored even when it is null, and a null memo makes the next call
                // repeat the fallback.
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

    /**
     * Posts level=2 to the area list endpoint with caching off, so every call goes to the network.
     * On error only the base handler runs and callback is never called.
     */
    private fun fetchAreaListFromNet(callback: ((LocalData?) -> Unit)?) {
        val request =
            HttpClient.post<ResponseData<List<NetData>>>(ApiUrls.AREA_LIST).params("level", 2)
        request.cacheMode(CacheMode.NO_CACHE)
        request.execute(object :
            ApiCallback<ResponseData<List<NetData>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<NetData>>>) {
                // If localData is null the list is left alone, yet the later steps still run and
                // saveToFile ignores the null.
                val data = localData
                if (data != null) {
                    // An empty or missing result becomes null in netConvertToLocal, so
                    // defaultAreaList is used instead of an empty list.
                    val area: MutableList<Area>? = netConvertToLocal(response.data.result)
                    if (area != null) {
                        data.areaList = area
                    } else {
                        data.areaList = defaultAreaList
                    }
                }
                AreaDataTool.staticAreaShortCode = localData?.shortCode
                // operate and showType are re-derived only when a short code has already been
                // chosen.
                if (AreaDataTool.staticAreaShortCode != null) {
                    var temp = localData?.areaList?.firstOrNull {
                        it.shortCode == localData?.shortCode
                    }?.operate
                    // operate falls back in order: the chosen area in the fresh list, then the
                    // stored value, then true. For example, a chosen code missing from the new
                    // list with a stored operate of null gives true.
                    if (temp == null) temp = localData?.operate
                    localData?.operate = temp ?: true//此处默认为可以播放
                    // showType comes only from the matched area; no match gives 0 even if a value
                    // was stored before.
                    localData?.showType =
                        localData?.areaList?.firstOrNull { it.shortCode == localData?.shortCode }?.showType ?: 0
                }
                // Sorting before saveToFile means both the file and the static copy hold the
                // ordered list.
                sortAreaList()
                saveToFile(localData)
                if (callback != null) {
                    // Posted to the main looper so the callback runs on the UI thread whichever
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

    /**
     * Reads the file in one read call sized by available(), decodes it with the platform default
     * charset and parses it as LocalData. A missing file, an I/O error or a parse error is
     * swallowed and gives null, as does an empty file.
     */
    private val fromFile: LocalData?
        get() {
            var `in`: FileInputStream? = null
            try {
                `in` = context.openFileInput(AREA_DATA)
                val bytes = ByteArray(`in`.available())
                `in`.read(bytes)
                val strings = String(bytes)
                `in`.close()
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

    /**
     * Turns the integer operate into true only when it equals 1, so 0 or any other value becomes
     * false. It returns null for a null or empty input so callers can substitute defaultAreaList.
     */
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
        return if (list.size == 0) null else list
    }

    /**
     * 静态会同步更改 xradio里的缓存数据
     */
    @Synchronized
    private fun saveToFile(localData: LocalData?) {
        // A null argument leaves both the static copy and the file unchanged.
        if (localData == null) {
            return
        }
        // The static copy is updated before the write, so readers see the new data even when
        // writeFile fails silently.
        AreaDataTool.staticLocalData = localData
        val strings = JsonConverter().toJson(localData)
        writeFile(AREA_DATA, strings)
    }

    private fun sortAreaList() {
        // Sorts in place by seq. When the list is defaultAreaList itself, that shared list is
        // reordered for every later user.
        if (localData?.areaList != null) localData?.areaList?.sortBy { it.seq }
    }

    private fun writeFile(fileName: String, info: String) {
        var out: FileOutputStream? = null
        try {
            // MODE_PRIVATE replaces any existing content, so each save writes the full JSON; every
            // exception, including a failed open, is swallowed and the caller gets no signal.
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

        // Loads only on the first call for this instance; later calls reuse the in-memory object
        // and ignore newer static or file data.
        if (localData == null) {
            localData = fromFileWithCache
            if (localData == null) {
                localData = LocalData()
            }
            // A stored object without a list, or a new LocalData, gets defaultAreaList by
            // reference rather than a copy.
            if (localData?.areaList == null) {
                localData?.areaList = defaultAreaList
            }
        }
        sortAreaList()
        // The fetch runs asynchronously: this method returns the current data at once, and
        // callback receives the refreshed object later, only on success.
        if (netWork) {
            fetchAreaListFromNet(callback)
        }
        // Publishes this instance's object as the static copy, so the companion getters see it
        // even before anything is saved.
        staticLocalData = localData
        return localData
    }

    //预加载配置到静态缓存
    fun preCachedData() {
        // Overwrites the static copy with the file contents; a missing or unreadable file sets it
        // to null, so later reads fall back to the file again.
        staticLocalData = fromFile
        Log.d(TAG, "预加载成功")
    }


    /**
     * 快速检查是否存在配置
     */
    fun quickConfigCheck(): Boolean {
        // With the feature switched off the check passes whatever data exists.
        if (!FeatureSwitch.isEnabled) return true
        if (staticLocalData != null) return true
        var `in`: FileInputStream? = null
        try {
            // Opening the file only tests that it exists; its content is not read, so an empty or
            // unparsable file still counts as present.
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
        // A config that exists but whose operate is null counts as not initialised.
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
        // A missing config, an unreadable file or a null operate all give false; only an explicit
        // true passes.
        return temp?.operate ?: false
    }

    /**
     * 保存用户选择
     */
    fun saveUserConfig(area: Area): LocalData? {
        // Passes the area's own shortCode, operate and showType; the selected flags of the list
        // entries are not set to mark this area.
        return saveUserConfig(area.shortCode, area.operate, area.showType)
    }

    /**
     * 保存关键配置 注意，委托callback 要在save前设置，不然就无法同步到settings界面
     */
    fun saveUserConfig(shortCode: String?, operate: Boolean, showType: Int): LocalData? {
        // If getAreaListData has not run on this instance, localData is null, so only
        // staticAreaShortCode changes, nothing is written, and null is returned.
        localData?.shortCode = shortCode
        staticAreaShortCode = shortCode
        localData?.operate = operate
        localData?.showType = showType
        // Clears selected on every entry and drops entries marked system before the list is saved.
        localData?.areaList?.forEach {
            it.selected = false //更新缓存
        }
        localData?.areaList?.removeIf { it.system }


        // The data is serialised here and written under this instance's lock, so overlapping saves
        // from one tool write one at a time. The data is returned before the write finishes.
        val data = localData
        if (data != null) {
            AreaDataTool.staticLocalData = data
            // The JSON is built on the calling thread, so later edits to the object do not change
            // what this save writes.
            val strings = JsonConverter().toJson(data)
            val saveTask = Thread { synchronized(this) { writeFile(AREA_DATA, strings) } }
            saveTask.start()
        }

        return localData
    }


}

/**
 * Fallback list used when no list is stored or the server returns none. It is built once on first
 * use and the same mutable list is handed out, so in-place sorting and the removeIf in
 * saveUserConfig change it for every later caller. Going by the argument order in
 * netConvertToLocal, the fourth value maps to operate; only the first two entries pass true, and
 * only they set sortOrder = 1. sortBy is stable, so entries with equal seq keep the order written
 * here.
 */
internal val defaultAreaList: MutableList<Area> by lazy {
    mutableListOf(
        //region 热门列表
        Area("Nigeria", "", "621", true, "NG", null, 0, false, false, 10302, sortOrder = 1),//尼日利亚
        Area("Pakistan", "", "410", true,"PK", null, 0, false, false, 10273, sortOrder = 1),//巴基斯坦
        //endregion

        Area("Albania", "", "276",false,"AL", null, 0, false, false, 10398),
        Area("Algeria", "", "603",false,"DZ", null, 0, false, false, 10268),
        Area("Angola", "", "631",false,"AO", null, 0, false, false, 10272),
        Area("Argentina", "", "722",false,"AR", null, 0, false, false, 10323),
        Area("Austria", "", "232",false,"AT", null, 0, false, false, 10395),
        Area("Azerbaijan", "", "400",false,"AZ", null, 0, false, false, 10357),
        Area("Bangladesh", "", "470",false,"BD", null, 0, false, false, 10320),
        Area("Belarus", "", "257",false,"BY", null, 0, false, false, 10350),
        Area("Belgium", "", "206",false,"BE", null, 0, false, false, 10388),
        Area("Benin", "", "616",false,"BJ", null, 0, false, false, 10275),
        Area("Bolivia", "", "736",false,"BO", null, 0, false, false, 10352),
        Area("Bosnia and Herzegovina ", "", "387",false,"BA", null, 0, false, false, 10371),
        Area("Botswana", "", "652",false,"BW", null, 0, false, false, 10276),
        Area("Brazil", "", "724",false,"BR", null, 0, false, false, 10326),
        Area("Brunei\u00a0Darussalam", "", "528",false,"BN", null, 0, false, false, 10370),
        Area("Bulgaria", "", "284",false,"BG", null, 0, false, false, 10392),
        Area("Burkina Faso", "", "613",false,"BF", null, 0, false, false, 10277),
        Area("Burundi", "", "642",false,"BI", null, 0, false, false, 10278),
        Area("Cambodia", "", "456",false,"KH", null, 0, false, false, 10339),
        Area("Cameroon", "", "624",false,"CM", null, 0, false, false, 10288),
        Area("Central African Republic", "", "511",false,"CF", null, 0, false, false, 10338),
        Area("Chad", "", "235",false,"TD", null, 0, false, false, 10313),
        Area("Chile", "", "730",false,"CL", null, 0, false, false, 10353),
        Area("China", "", "461",false,"CN", null, 0, false, false, 10354),
        Area("Colombia", "", "732",false,"CO", null, 0, false, false, 10283),
        Area("Congo-Brazzaville", "", "629",false,"CG", null, 0, false, false, 10281),
        Area("Congo-Kinshasa", "", "630",false,"CD", null, 0, false, false, 10282),
        Area("Costa Rica", "", "712",false,"CR", null, 0, false, false, 10329),
        Area("Cote d'Ivoire", "", "612",false,"CI", null, 0, false, false, 10289),
        Area("Croatia", "", "219",false,"HR", null, 0, false, false, 10396),
        Area("Cyprus", "", "280",false,"CY", null, 0, false, false, 10394),
        Area("Czech Republic", "", "230",false,"CZ", null, 0, false, false, 10376),
        Area("Denmark", "", "238",false,"DK", null, 0, false, false, 10390),
        Area("Djibouti", "", "638",false,"DJ", null, 0, false, false, 10316),
        Area("Ecuador", "", "740",false,"EC", null, 0, false, false, 10327),
        Area("Egypt", "", "602",false,"EG", null, 0, false, false, 10270),
        Area("Equatorial Guinea", "", "627",false,"GQ", null, 0, false, false, 10315),
        Area("Ethiopia", "", "636",false,"ET", null, 0, false, false, 10271),
        Area("Federated States of Micronesia", "", "550",false,"FM", null, 0, false, false, 10361),
        Area("Fiji", "", "542",false,"FJ", null, 0, false, false, 10399),
        Area("France", "", "208",false,"FR", null, 0, false, false, 10378),
        Area("Gabon", "", "628",false,"GA", null, 0, false, false, 10286),
        Area("Gambia", "", "607",false,"GM", null, 0, false, false, 10280),
        Area("Georgia", "", "282",false,"GE", null, 0, false, false, 10358),
        Area("Germany", "", "262",false,"DE", null, 0, false, false, 10377),
        Area("Ghana", "", "620",false,"GH", null, 0, false, false, 10285),
        Area("Greece", "", "202",false,"GR", null, 0, false, false, 10382),
        Area("Guatemala", "", "704",false,"GT", null, 0, false, false, 10366),
        Area("Guinea", "", "611",false,"GN", null, 0, false, false, 10284),
        Area("Guinea-Bissau", "", "632",false,"GW", null, 0, false, false, 10317),
        Area("Haiti", "", "372",false,"HT", null, 0, false, false, 10330),
        Area("Honduras", "", "708",false,"HN", null, 0, false, false, 10365),
        Area("Hungary", "", "216",false,"HU", null, 0, false, false, 10384),
        Area("India", "", "406",false,"IN", null, 0, false, false, 10341),
        Area("Indonesia", "", "510",false,"ID", null, 0, false, false, 10337),
        Area("Iran", "", "432",false,"IR", null, 0, false, false, 10311),
        Area("Iraq", "", "418",false,"IQ", null, 0, false, false, 10346),
        Area("Israel", "", "425",false,"IL", null, 0, false, false, 10349),
        Area("Italy", "", "222",false,"IT", null, 0, false, false, 10379),
        Area("Jamaica", "", "338",false,"JM", null, 0, false, false, 10355),
        Area("Jordan", "", "416",false,"JO", null, 0, false, false, 10314),
        Area("Kazakhstan", "", "401",false,"KZ", null, 0, false, false, 10351),
        Area("Kenya", "", "639",false,"KE", null, 0, false, false, 10290),
        Area("Kiribati", "", "545",false,"KI", null, 0, false, false, 10360),
        Area("Kuwait", "", "419",false,"KW", null, 0, false, false, 10364),
        Area("Kyrgyzstan", "", "437",false,"KG", null, 0, false, false, 10375),
        Area("Laos", "", "457",false,"LA", null, 0, false, false, 10363),
        Area("Lebanon", "", "415",false,"LB", null, 0, false, false, 10331),
        Area("Liberia", "", "618",false,"LR", null, 0, false, false, 10291),
        Area("Libya", "", "606",false,"LY", null, 0, false, false, 10347),
        Area("Madagascar", "", "646",false,"MG", null, 0, false, false, 10318),
        Area("Malawi", "", "650",false,"MW", null, 0, false, false, 10293),
        Area("Malaysia", "", "502",false,"MY", null, 0, false, false, 10332),
        Area("Mali", "", "610",false,"ML", null, 0, false, false, 10294),
        Area("Mauritania", "", "609",false,"MR", null, 0, false, false, 10296),
        Area("Mauritius", "", "617",false,"MU", null, 0, false, false, 10295),
        Area("Mexico", "", "334",false,"MX", null, 0, false, false, 10334),
        Area("Montenegro", "", "297",false,"ME", null, 0, false, false, 10372),
        Area("Morocco", "", "604",false,"MA", null, 0, false, false, 10297),
        Area("Mozambique", "", "643",false,"MZ", null, 0, false, false, 10298),
        Area("Myanmar", "", "414",false,"Myanmar", null, 0, false, false, 10319),
        Area("Namibia", "", "649",false,"NA", null, 0, false, false, 10368),
        Area("Nauru", "", "536",false,"NR", null, 0, false, false, 10362),
        Area("Nepal", "", "429",false,"NP", null, 0, false, false, 10321),
        Area("Netherlands", "", "204",false,"NL", null, 0, false, false, 10387),
        Area("Niger", "", "614",false,"NE", null, 0, false, false, 10301),
        Area("North Macedonia", "", "807",false,"MK", null, 0, false, false, 10397),
        Area("Oman", "", "422",false,"OM", null, 0, false, false, 10342),
        Area("Palestine", "", "425",false,"PS", null, 0, false, false, 10348),
        Area("Panama", "", "714",false,"PA", null, 0, false, false, 10325),
        Area("Papua New Guinea", "", "537",false,"PG", null, 0, false, false, 10356),
        Area("Paraguay", "", "744",false,"PY", null, 0, false, false, 10324),
        Area("Peru", "", "716",false,"PE", null, 0, false, false, 10333),
        Area("Philippines", "", "515",false,"PH", null, 0, false, false, 10328),
        Area("Poland", "", "260",false,"PL", null, 0, false, false, 10381),
        Area("Qatar", "", "427",false,"QA", null, 0, false, false, 10343),
        Area("Romania", "", "226",false,"RO", null, 0, false, false, 10383),
        Area("Russia", "", "250",false,"RU", null, 0, false, false, 10340),
        Area("Rwanda", "", "635",false,"RW", null, 0, false, false, 10292),
        Area("Saudi Arabia", "", "420",false,"SA", null, 0, false, false, 10305),
        Area("Senegal", "", "608",false,"SN", null, 0, false, false, 10304),
        Area("Serbia", "", "220",false,"RS", null, 0, false, false, 10369),
        Area("Sierra Leone", "", "619",false,"SL", null, 0, false, false, 10303),
        Area("Singapore", "", "525",false,"SG", null, 0, false, false, 10367),
        Area("Slovakia", "", "231",false,"SK", null, 0, false, false, 10385),
        Area("Slovenia", "", "293",false,"SI", null, 0, false, false, 10393),
        Area("Somalia", "", "637",false,"SO", null, 0, false, false, 10306),
        Area("South Africa", "", "655",false,"ZA", null, 0, false, false, 10299),
        Area("South Sudan", "", "728",false,"SS", null, 0, false, false, 10300),
        Area("Spain", "", "214",false,"ES", null, 0, false, false, 10380),
        Area("Sri Lanka", "", "413",false,"LK", null, 0, false, false, 10344),
        Area("Sudan", "", "634",false,"SD", null, 0, false, false, 10274),
        Area("Sweden", "", "240",false,"SE", null, 0, false, false, 10391),
        Area("Switzerland", "", "228",false,"CH", null, 0, false, false, 10389),
        Area("Tanzania", "", "640",false,"TZ", null, 0, false, false, 10307),
        Area("Thailand", "", "520",false,"TH", null, 0, false, false, 10335),
        Area("Togo", "", "615",false,"TG", null, 0, false, false, 10279),
        Area("Tunisia", "", "605",false,"TN", null, 0, false, false, 10308),
        Area("Turkey", "", "286",false,"TR", null, 0, false, false, 10309),
        Area("Uganda", "", "641",false,"UG", null, 0, false, false, 10310),
        Area("Ukraine", "", "255",false,"UA", null, 0, false, false, 10345),
        Area(
            "United Arab Emirates",
            "",
            "424,430,431",
            false,
            "AE",
            null,
            0,
            false,
            false,
            10269
        ),
        Area("United Kingdom", "", "235",false,"GB", null, 0, false, false, 10386),
        Area("Uruguay", "", "748",false,"UY", null, 0, false, false, 10374),
        Area("Uzbekistan", "", "434",false,"UZ", null, 0, false, false, 10359),
        Area("Venezuela", "", "734",false,"VE", null, 0, false, false, 10336),
        Area("Vietnam", "", "452",false,"VN", null, 0, false, false, 10322),
        Area("Yemen", "", "421",false,"YE", null, 0, false, false, 10373),
        Area("Zambia", "", "645",false,"ZM", null, 0, false, false, 10312),
        Area("Zimbabwe", "", "648",false,"ZW", null, 0, false, false, 10287)
    )
}
