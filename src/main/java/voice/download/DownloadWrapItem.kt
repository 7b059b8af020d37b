package voice.download

import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.download.data.AdapterDownloadWrapType

/**
 * type can be reassigned later; jalvaRelBean and list default to null.
 */
class DownloadWrapItem(
    var type: AdapterDownloadWrapType,
    val jalvaRelBean: JalvaRelBean? = null,
    val list: List<*>? = null,
) {
    var expanded: Boolean = false
    var checked: Boolean = false
}
