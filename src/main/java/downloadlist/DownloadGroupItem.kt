package downloadlist

import voice.download.DownloadWrapItem

/**
 * A row of an album's downloaded episodes, as the episode list names it: the download list's row
 * ([DownloadWrapItem]) with the episodes it holds, its edit controls ([DownloadWrapItem.checked])
 * and its selection ([DownloadWrapItem.expanded]).
 */
typealias DownloadGroupItem = DownloadWrapItem
