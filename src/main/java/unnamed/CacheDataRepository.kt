package unnamed

import com.lzy.okgo.db.DownloadManager
import com.transsion.bean.LiveStreamInfo

/**
 * The episodes saved on the device for the library's "saved" list: the finished downloads of the
 * download store. Deleting one removes its download record and its file.
 */
class CacheDataRepository {

    fun loadCacheData(callback: (List<LiveStreamInfo>) -> Unit) {
        callback(DownloadManager.getInstance().finished.mapNotNull { it.extra1 as? LiveStreamInfo })
    }

    /** Reports false when an item has no download record left to delete. */
    fun deleteCacheData(items: List<LiveStreamInfo>, callback: (Boolean) -> Unit) {
        val finished = DownloadManager.getInstance().finished
        var allDeleted = true
        for (item in items) {
            val record = finished.firstOrNull { (it.extra1 as? LiveStreamInfo)?.resourceUrl == item.resourceUrl }
            val task = record?.let { DownloadManager2.getInstance().getTask(it.tag) }
            if (task == null) {
                allDeleted = false
            } else {
                task.delete(true)
            }
        }
        callback(allDeleted)
    }
}
