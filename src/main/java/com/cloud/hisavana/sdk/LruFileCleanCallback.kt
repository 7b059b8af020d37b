/*
 * Reacts to a disk LRU eviction of key by blanking filePath on cached default ads whose path
 * starts with the key followed by ".0". It then queues a database update that clears file paths
 * for that key.
 */
package com.cloud.hisavana.sdk

import com.cloud.hisavana.net.disklrucache.listener.LruCleanCallBack
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import com.cloud.sdk.commonutil.util.TaskExecutor

class LruFileCleanCallback : LruCleanCallBack {
    override fun onCallBack(key: String) {
        DefaultAdCache.codeSeatCache.map { mutableEntry ->
            mutableEntry.value.filter { adBean ->
                adBean.filePath.startsWith("$key.0")
            }.forEach {
                it.filePath = ""
            }
        }
        try {
            // The catch covers only submitting the task, so failures inside the task are not
            // caught here.
            TaskExecutor.execute {
                val dao = HSRoomDatabase.getInstance().defaultAdDao()
                dao.clearFilePath(key)
            }
        } catch (e: Throwable) {
            AdLogger.getInstance().w(
                "DefaultDBManager",
                "update material  error: error msg is ${e.message}"
            )
        }
    }
}
