/*
 * Loads filter options and paged movie lists from the shorts API and exposes each response through
 * its own LiveData. Both loads run on the IO dispatcher and first fill the shared HttpHeader token
 * from the stored token when it is empty. loadMovieList builds its JSON body on the calling thread
 * before launching. It marks the response with isRefresh and stores the channel and selection on
 * the last item. On failure, the filter load posts an empty BaseDto and the list load posts a
 * RefreshBaseDto carrying "-1".
 */
package com.transsion.syvanix.ui.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.MovieBean
import com.transsion.syvanix.model.RefreshBaseDto

import shorts.api.ShortsApiService
import ext.createJsonRequestBody
import headers.HttpHeader
import netclient.NetworkClient as ServiceCreator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MovieViewModel(application: Application): AndroidViewModel(application) {
    private val api: ShortsApiService = ServiceCreator.getInstance().create(ShortsApiService::class.java)
    val filterItemsLiveData by lazy { MutableLiveData<BaseDto<FilterItems>>() }
    val movieListLiveData by lazy { MutableLiveData<RefreshBaseDto<MovieBean>>() }
    
    fun loadFilterItems() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fall back to the stored token while none is set
                if (TextUtils.isEmpty(HttpHeader.token)) {
                    HttpHeader.token = HttpHeader.storedToken
                }
                val result = api.getFilterItems(HttpHeader.token, 7, "v3")
                filterItemsLiveData.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                filterItemsLiveData.postValue(BaseDto())
            }
        }
    }
    
    /**
     * Keeps no paging state of its own, so the caller supplies page and perPage on every call.
     */
    fun loadMovieList(page: Int, perPage: Int, channelId: String?, selectItems: Map<String, String>?, isRefresh: Boolean) {
        val params = JsonObject().also {
            it.addProperty("page", page)
            it.addProperty("perPage", perPage)
            it.addProperty("channelId", channelId)
            if (selectItems != null) {
                for ((k,v) in selectItems) {
                    // A value containing a comma is sent as a JSON array of its parts, so "a,b"
                    // becomes ["a","b"], while "a" stays a plain string; split keeps empty parts,
                    // so "a," gives ["a",""].
                    if (v.contains(",")) {
                        // 如果v里面有逗号，则将数组作为参数传过去
                        val pJs = JsonArray()
                        for (s in v.split(",")) {
                            pJs.add(s)
                        }
                        it.add(k, pJs)
                    } else {
                        it.addProperty(k, v)
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = params.toString().createJsonRequestBody() ?: return@launch
                // Fall back to the stored token while none is set
                if (TextUtils.isEmpty(HttpHeader.token)) {
                    HttpHeader.token = HttpHeader.storedToken
                }
                val result = api.getSubjectList(HttpHeader.token, request)
                // Copied onto the response so observers can tell a refresh from an appended page.
                result.isRefresh = isRefresh
                result.data?.items?.let { items ->
                    if (items.size > 1) {
                        items.last().also {
                            it.channelId = channelId
                            it.selectItems = selectItems?.toMutableMap()
                        }
                    }
                }
                movieListLiveData.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // Built by position from the exception message (empty when null) twice, "-1", null
                // data and the request's isRefresh, so a failure still carries the refresh flag.
                movieListLiveData.postValue(RefreshBaseDto(e.message.orEmpty(), "-1", null, e.message.orEmpty(), isRefresh))
            }
        }
    }
}
