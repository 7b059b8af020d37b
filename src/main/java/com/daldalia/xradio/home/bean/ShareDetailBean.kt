/*
 * Holds one album and one of its items as mutable fields, with numbers starting at zero and
 * strings at null; Serializable allows Java serialization to save and restore it.
 */
package com.daldalia.xradio.home.bean

import java.io.Serializable

class ShareDetailBean : Serializable {
    var albumId: Int = 0
    var albumItemId: Int = 0
    var onlineId: Long = 0
    var playCount: Long = 0
    var albumTitle: String? = null
    var albumUrl: String? = null
    var resourceCount: Int = 0
    var author: String? = null
    var albumItemTitle: String? = null
    var albumItemImgUrl: String? = null
    var onlineResourceUrl: String? = null
}
