package operatereport

import com.transsion.fm.home.operate.data.OperateItem

/** Adds an operated module's report values (item type, module type, title and id) to a report. */
object OperateItemReport {
    @JvmStatic
    fun appendParams(item: OperateItem?, params: MutableMap<String, String>) {
        params["item_type"] = "opt"
        params["opt_type"] = item?.type ?: ""
        params["opTitle"] = item?.title ?: ""
        params["opId"] = item?.opId ?: ""
    }
}
