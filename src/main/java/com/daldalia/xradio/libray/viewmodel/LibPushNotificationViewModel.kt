/*
 * Connects push-notification settings in a repository to the UI. loadNotificationState fetches the
 * per-type notification states and wraps them in a ResultState for notificationStates.
 * updatePushSetting forwards a type and flag change and reports the outcome through a plain
 * Boolean callback, wrapped by PushSwitchCallback. The repository is built lazily on the first
 * call to either method.
 */
package com.daldalia.xradio.libray.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.libray.bean.NotificationState
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.PushNotificationRepository
import unnamed.ResultState
import unnamed.AnyThreadLiveData

class LibPushNotificationViewModel : BaseViewModel() {
    private val repository by lazy { PushNotificationRepository() }

    val notificationStates = AnyThreadLiveData<ResultState<List<NotificationState>>>()

    fun loadNotificationState() {
        repository.fetchNotificationState(object : ApiCallback<ResponseData<List<NotificationState>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<NotificationState>>>) {
                if (response.isSuccess()) {
                    val state = response.data().result
                    notificationStates.n(ResultState(result = state))
                } else {
                    // A non-success status and a transport error both end in ResultState(isLoading
                    // = false) with no result, so observers cannot tell the two apart.
                    notificationStates.n(ResultState(isLoading = false))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<NotificationState>>>) {
                super.onError(response)
                notificationStates.n(ResultState(isLoading = false))
            }
        })
    }

    fun updatePushSetting(pushType: Int, pushFlag: Int, callback: (Boolean) -> Unit) {
        repository.updatePushSetting(pushType, pushFlag, PushSwitchCallback(callback))
    }

    /**
     * A non-success status and onError both become false, and only a successful status yields
     * true.
     */
    class PushSwitchCallback(private val callback: (Boolean) -> Unit) : ApiCallback<ResponseData<Any>>() {
        override fun onSuccess(response: ApiResponse<ResponseData<Any>>) {
            if (response.isSuccess()) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }

        override fun onError(response: ApiResponse<ResponseData<Any>>?) {
            super.onError(response)
            callback.invoke(false)
        }
    }
}
