package com.transsion.fm.radio.utils

import java.lang.ref.WeakReference

/**
 * The local (tuner) station query of the FM pages: the pages waiting for its answer, held weakly,
 * and whether a query is running; a failed query tells each waiting page and starts over empty.
 */
class LocalradioHelper {
    @JvmField
    val localradios = ArrayList<WeakReference<Any>>()

    @JvmField
    var isQuerying = false
}
