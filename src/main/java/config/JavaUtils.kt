package config

import app.operate.ops.OperateOpsUtils
import com.transsion.fm.home.operate.data.OperateItem

/** Java-callable helpers for the operate tabs. */
object JavaUtils {
    /** Spreads the page's ops onto its items, as the operate lists expect. */
    @JvmStatic
    fun applyOps(ops: String?, items: List<OperateItem>?) {
        OperateOpsUtils.applyOpsToItems(ops, items)
    }

    /** The online radio stations tab, whose content depends on the chosen country. */
    @JvmStatic
    fun isClipTab(tabId: Int): Boolean = OperateOpsUtils.isFeedsType(tabId)
}
