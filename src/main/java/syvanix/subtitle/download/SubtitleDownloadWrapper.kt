package syvanix.subtitle.download

import com.transsion.subtitle_download.db.SubtitleDownloadTable

/**
 * 单个字幕条目的包装类，附带选中状态
 *
 * - subtitleRecord: 字幕业务数据
 * - checked: 页面交互状态（本 wrapper 自身管理）
 */
class SubtitleDownloadWrapper(bean: SubtitleDownloadTable) {

    /** 字幕下载记录数据 */
    var subtitleRecord: SubtitleDownloadTable = bean

    /** 选中状态 */
    var checked: Boolean = false

    /** 已下载完成 */
    fun isDownloaded(): Boolean {
        // checked is kept when subtitleRecord is replaced; only status decides this result.
        return subtitleRecord.status == 5
    }

}
