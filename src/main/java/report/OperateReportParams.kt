@file:JvmName("OperateReportParams")

package report

import com.transsion.fm.home.operate.data.OperateItem
import operateparams.addOperateParams
import operateparams.putOperateParams

/** The home module's operate params, for a click report. */
fun fillOperateItemParams(item: OperateItem, params: MutableMap<String, in String>) {
    item.addOperateParams(params)
}

/** The operate params of a UGC short-video module. */
fun com.transsion.syvanix_pugc.bean.OperateItem.fillOperateParams(params: MutableMap<String, in String>) {
    putOperateParams(params, type?.toString(), title, opId)
}
