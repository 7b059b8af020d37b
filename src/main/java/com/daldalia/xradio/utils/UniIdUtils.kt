/*
 * Provides one device id per process. The Android ID is used unless it is null or contains the
 * zero run checked here. In that case, an id is read from preferences or generated and stored
 * there, so it stays the same across restarts.
 */
package com.daldalia.xradio.utils

import android.text.TextUtils
import com.daldalia.xradio.core.MainApp
import unnamed.DeviceUtils
import unnamed.RequestIdGenerator
import unnamed.SpUtil

class UniIdUtils {
    companion object {
        private val globalUniId: Lazy<String?> = lazy {
            var uuid = DeviceUtils.getAndroidId(MainApp.getInstance())
            if (uuid == null || uuid.contains("00000000")) {
                uuid = SpUtil.getString(MainApp.getInstance(), "self_notification_uuid")
                if (TextUtils.isEmpty(uuid)) {
                    uuid = RequestIdGenerator.generate()
                    SpUtil.putString(MainApp.getInstance(), "self_notification_uuid", uuid)
                }
            }
            uuid
        }

        /**
         * The id is computed once on first call, and later calls return the cached value.
         */
        fun getUniId() = globalUniId.value
    }
}
