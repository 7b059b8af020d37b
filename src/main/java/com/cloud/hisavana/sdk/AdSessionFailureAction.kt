/*
 * When ad-session setup fails, logs it and empties the given view list; returns null when there is
 * no list.
 */
package com.cloud.hisavana.sdk

import android.view.View

class AdSessionFailureAction(private val list: MutableList<View>?) : Function0<Unit?> {
    override fun invoke(): Unit? {
        AdLogger.getInstance().d("OmSdk", "omid setupAdSession failed")
        return list?.clear()
    }
}
