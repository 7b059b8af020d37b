package app.concurrency2

import com.transsion.lib_web.download_render.data.FileData
import java.util.concurrent.ConcurrentHashMap

/**
 * The web pages whose files are downloaded for offline rendering, by page url, and the page being
 * shown. The render loaders serve a request from here when its file is stored; an unknown page or
 * file leaves the request to the network.
 */
object PageStore {
    /** A page's downloaded files, by their url. */
    class PageData(val localFileMap: MutableMap<String, FileData> = ConcurrentHashMap())

    class PageListData(val localH5Pages: MutableMap<String, PageData> = ConcurrentHashMap())

    val pageListData = PageListData()

    /** The url of the page being shown. */
    @Volatile
    var shownUrl: String? = null
        private set

    fun setCurrentUrl(url: String?) {
        shownUrl = url
    }

    fun getPageData(url: String?): PageData? = url?.let { pageListData.localH5Pages[it] }
}
