/*
 * Requests playlist content page by page on the IO dispatcher and posts the response's data to
 * playList. The shared HttpHeader token is used, filled from the stored token when empty. A
 * response with null data, or any exception, posts null instead.
 */
package com.transsion.syvanix.ui.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.transsion.syvanix.model.PlayListResp as PlaylistBean

import shorts.api.ShortsApiService
import headers.HttpHeader
import netclient.NetworkClient as ServiceCreator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayListViewModel :ViewModel() {
    private val repository: ShortsApiService = ServiceCreator.getInstance().create(ShortsApiService::class.java)
    val playList by lazy { MutableLiveData<PlaylistBean?>() }
    /**
     * Both start at 0 and are public, so callers set pageSize and can reset page; page moves
     * forward only when the response has data.
     */
    var page = 0
    var pageSize = 0
    fun getPlayList(tabId: Int,label: String,category: String,recType: String,topIds: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fall back to the stored token while none is set
                if (TextUtils.isEmpty(HttpHeader.token)) {
                    HttpHeader.token = HttpHeader.storedToken
                }
                val result = repository.getPlaylistContent(HttpHeader.token,page,pageSize,label, category, recType, topIds, tabId)
                if (result.data != null) {
                    playList.postValue(result.data)
                    page++
                } else {
                    playList.postValue(null)
                }
            } catch (e:Exception) {
                e.printStackTrace()
                playList.postValue(null)
            }
        }
    }
}
