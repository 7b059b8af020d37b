/*
 * Fetches the radio favorites list through its own API service instance, making the same suspend
 * call that OperateViewModel offers, and returns the response's data, which may be null.
 */
package com.transsion.fm.home.operate

import androidx.lifecycle.ViewModel
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.home.operate.data.FavoriteListData
import radioapi.RadioApiService
import app.core2.ApiRequests
import netclient.NetworkClient

class RadioFavoriteViewModel : ViewModel() {
    private val apiService = NetworkClient.getInstance().create(RadioApiService::class.java) as RadioApiService

    suspend fun getFavoriteList(): FavoriteListData? {
        val type = ContentType.RADIO.value
        return ApiRequests.getFavoriteList(apiService, type).data
    }

}
