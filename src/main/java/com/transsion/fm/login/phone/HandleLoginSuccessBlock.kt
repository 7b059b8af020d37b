/*
 * For a non-null user, passes it to the config service when one exists, publishes it to the
 * LiveData and clears the secondary MMKV store.
 */
package com.transsion.fm.login.phone

import androidx.lifecycle.MutableLiveData
import config.ConfigService
import app.network.body.HostListener
import app.storage.SecondaryMmkvHolder
import com.transsion.base.common.data.bean.UserInfo

internal suspend fun handleLoginSuccessBlock(data: UserInfo?, liveData: MutableLiveData<UserInfo?>) {
    data?.let {
        (HostListener.lazyInstance.value as ConfigService?)?.updateUserInfo(it)
        // Setting value directly must happen on the main thread.
        liveData.value = it

        val m = SecondaryMmkvHolder.getMmkv()
        m.clearAll()
    }
}
