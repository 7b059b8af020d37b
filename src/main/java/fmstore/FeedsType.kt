package fmstore

import app.operate.ops.OperateOpsUtils

/** Whether this tab or subject type is the feeds type (the operate pages' clip tab). */
fun Int.isFeedsType(): Boolean = OperateOpsUtils.isFeedsType(this)
