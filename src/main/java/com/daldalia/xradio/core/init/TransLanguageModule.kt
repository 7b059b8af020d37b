/*
 * Keeps a table of translated strings for the device language, stored in a database and refreshed
 * from the server, and publishes it as a map from original to translated text. On each foreground
 * entry it loads the stored rows, builds the map at once and, when the network is up, requests
 * changes since the saved version. A worker thread merges the reply into the database and the
 * shared list, then the map is rebuilt on the main thread. Both the list and the map live in the
 * companion, so every instance shares them.
 */
package com.daldalia.xradio.core.init

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.core.MainApp
import com.transsion.database.DownloadDatabase
import com.transsion.translanguage.TransLanguage

import java.util.Locale
import java.util.stream.Collectors

import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.BaseModule
import unnamed.HttpClient
import unnamed.NetworkUtils
import unnamed.RequestIdGenerator
import unnamed.SpUtil
import unnamed.TransLanguageDao
import unnamed.TransLanguageResult

class TransLanguageModule : BaseModule() {

    /**
     * Lazy, so the database is opened only on first use in initWhenForeground.
     */
    private val transLanguageDao: TransLanguageDao by lazy {
        DownloadDatabase
            .getDatabase(MainApp.getInstance())
            .transLanguageDao
    }


    override fun init(context: Context) {

    }

    override fun initWhenForeground(context: Context, firstTime: Boolean) {
        val localLanguage = Locale.getDefault().language
        // Replaces the shared list, so rows of a previous language leave memory.
        cachedLanguages = transLanguageDao.getByLanguage(localLanguage)
        // Saved per language; 0 when this language has never been synced.
        val cacheVersion = SpUtil.getInt(context, "trans_language_max_version$localLanguage", 0)
        if (NetworkUtils.isNetworkAvailable(context)) {
            // When this runs on the main thread, the request starts only after this method
            // returns, so the map from stored rows is built first.
            Handler(Looper.getMainLooper()).post {
                val request = HttpClient.createRequest(ApiUrls.TRANS_LANGUAGE)
                request.params.put("version", cacheVersion)
                request.headers("RequestId", RequestIdGenerator.generate())
                request.execute(object : ApiCallback<ResponseData<TransLanguageResult?>?>() {
                    override fun onError(response: ApiResponse<ResponseData<TransLanguageResult?>?>?) {
                        // A failure leaves the map built from stored rows in use.
                        super.onError(response)
                    }

                    override fun onSuccess(response: ApiResponse<ResponseData<TransLanguageResult?>?>?) {
                        val netLanguageList = response?.body()?.result?.list
                        val netVersion =
                            response?.body()?.result?.version
                        // A null list leaves the database, the shared list and the saved version
                        // untouched.
                        if (netLanguageList != null) {
                            // Merge into the database off the main thread, then rebuild the map on it
                            Thread {
                                // A list arriving without a version keeps the stored version.
                                mergeNetLanguages(netLanguageList, localLanguage, context, netVersion ?: cacheVersion)
                                Handler(Looper.getMainLooper()).post { buildTransMap() }
                            }.start()
                        }
                    }
                })
            }
        }
        buildTransMap()
    }

    private fun buildTransMap() {
        try {
            // The list becomes a set first, which drops equal rows, then orgText is mapped to
            // destText. Two unequal rows with the same orgText make toMap throw, and the catch
            // keeps the previous map. A null list sets the map to null.
            transMap = cachedLanguages?.stream()?.collect(Collectors.toSet())?.stream()
                ?.collect(Collectors.toMap(TransLanguage::orgText, TransLanguage::destText))
        } catch (e: Exception) {
        }
    }

    private fun mergeNetLanguages(
        netLanguageList: List<TransLanguage>?,
        localLanguage: String,
        context: Context,
        netMaxVersion: Int
    ) {
        // An empty list returns before the version is saved.
        if (netLanguageList.isNullOrEmpty()) return
        // If the server sends one id twice, the later entry wins.
        val newLanguages = netLanguageList.associateBy { it.id }
        val localLanguages = cachedLanguages?.associateBy { it.id }
        val id1 = newLanguages.keys
        val id2 = localLanguages?.keys
        // ids already cached locally
        val id3 = id1.filter { id2?.contains(it) == true }.toSet()
        // ids only present in the network result
        val insertId = id1.filter { !id3.contains(it) }.toSet()
        // Example: server ids {1,2,3} and cached ids {2,4} give id3 {2} and insertId {1,3}; rows 1
        // and 3 are inserted unless flagged deleted.
        val insert = insertId.mapNotNull { newLanguages[it] }.filter { !it.isDeleted }.toList()
        insert.forEach { it.language = localLanguage }
        if (insert.isNotEmpty()) transLanguageDao.insert(insert)
        val update = id3.mapNotNull { newLanguages[it] }
        // flagged entries are removed, the others updated
        val updateFlag = update.filter { it.isDeleted }
        // In the example, row 2 is deleted here if flagged, otherwise updated below.
        if (updateFlag.isNotEmpty()) transLanguageDao.delete(updateFlag)
        val updateFlagF = update.filter { !it.isDeleted }
        updateFlagF.forEach { it.language = localLanguage }
        if (updateFlagF.isNotEmpty()) transLanguageDao.update(updateFlagF)
        // Saved only after the database writes, so if a DAO call throws, the old version stays
        // stored and is sent again on the next start.
        SpUtil.putInt(
            context,
            "trans_language_max_version$localLanguage",
            netMaxVersion)
        // Rebuilds the list to match the database: cached rows the server did not touch, plus
        // inserted and updated rows. In the example that is 4, 1, 3 and an unflagged 2.
        val allLanguage = mutableSetOf<TransLanguage>()
        cachedLanguages?.let {
            allLanguage.addAll(it.filter { cached -> !id3.contains(cached.id) })
        }
        allLanguage.addAll(insert)
        allLanguage.addAll(updateFlagF)
        allLanguage.removeAll(updateFlag.toSet())
        // Written from the worker thread and read by the rebuild posted right after.
        cachedLanguages = allLanguage.toList()
    }

    override fun trimMemory(level: Int) {}

    override fun release() {}

    override fun lowMemory() {}

    companion object {
        /**
         * Written on the calling thread of initWhenForeground and on the merge thread.
         */
        @Volatile
        private var cachedLanguages: List<TransLanguage>? = null

        /**
         * Readable from other code but set only here; stays null until a build succeeds.
         */
        @Volatile
        var transMap: Map<String, String>? = null
            private set
    }
}
