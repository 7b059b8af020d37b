/*
 * Orders operation items by ascending position; a null argument throws NullPointerException
 * through the !! operator.
 */
package com.transsion.fm.home.operate

import com.transsion.fm.home.operate.data.OperateItem

/**
 * 请求操作比较器
 */
private class RequestOperationComparator : Comparator<OperateItem> {
    override fun compare(o1: OperateItem?, o2: OperateItem?): Int {
        return compareValues(o1!!.position, o2!!.position)
    }
}
