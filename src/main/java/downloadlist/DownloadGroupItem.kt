package downloadlist

import voice.download.JalvaRelWrapData

/**
 * A row of an album's downloaded episodes: the episodes it holds, whether the row shows its edit
 * controls ([checked]) and whether it is selected ([expanded]).
 */
class DownloadGroupItem(
    val list: MutableList<JalvaRelWrapData>? = null,
) {
    var checked: Boolean = false
    var expanded: Boolean = false
}
