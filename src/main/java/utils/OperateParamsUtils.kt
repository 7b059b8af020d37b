package utils

import com.transsion.syvanix.bean.OperateItem
import operateparams.putOperateParams

/** Report params of the short-drama operate modules. */
object OperateParamsUtils {
    @JvmStatic
    fun fillOperateItemParams(item: OperateItem, params: MutableMap<String, in String>) {
        putOperateParams(params, item.type?.toString(), item.title, item.opId)
    }
}
