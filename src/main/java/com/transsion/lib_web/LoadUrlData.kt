package com.transsion.lib_web

import com.transsion.lib_web.download_render.utils.RenderSource

/**
 * A web page as it is loaded: its url (which keys its render stages and downloaded files) and
 * where its content comes from. Once its HTML turns up among the downloaded files, the page is
 * marked to take its HTML from the server ([htmlUseRemote]).
 */
class LoadUrlData(
    @JvmField var originUrl: String,
    @JvmField val source: RenderSource = RenderSource.INNER,
) {
    var htmlUseRemote = false
        private set

    fun htmlUseRemoteEnable() {
        htmlUseRemote = true
    }
}
