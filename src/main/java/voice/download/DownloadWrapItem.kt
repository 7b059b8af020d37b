package voice.download

import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.download.data.AdapterDownloadWrapType

/**
 * type can be reassigned later; jalvaRelBean and list default to null.
 */
class DownloadWrapItem(
    var type: AdapterDownloadWrapType,
    val jalvaRelBean: JalvaRelBean? = null,
    val list: MutableList<JalvaRelWrapData>? = null,
    /** When the download was created (ms); orders the rows. */
    val time: Long = 0L,
) {
    @JvmField var expanded: Boolean = false
    var checked: Boolean = false
    /** The row shows its selection controls. */
    var editMode: Boolean = false
}
