@file:JvmName("OperateParams")

package operateparams

import com.transsion.fm.home.operate.data.OperateItem

/**
 * The params that tie a report to the operate module it came from: the item type, the module's
 * type, title and id (the keys AppUtils2.appendReportParams writes for a home module).
 */
fun putOperateParams(params: MutableMap<String, in String>, type: String?, title: String?, opId: String?) {
    params["item_type"] = "opt"
    params["opt_type"] = type ?: ""
    params["opTitle"] = title ?: ""
    params["opId"] = opId ?: ""
}

/** Adds this home module's operate params; nothing without a module. */
fun OperateItem?.addOperateParams(params: MutableMap<String, in String>) {
    val item = this ?: return
    putOperateParams(params, item.type, item.title, item.opId)
}
