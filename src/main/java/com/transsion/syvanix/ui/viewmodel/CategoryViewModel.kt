/*
 * Fetches one page of categories of a given type from the shorts API on the IO dispatcher and
 * publishes the response through categoryListLiveData. Each call builds a JSON body from the type
 * and the view model's own page counter. It fills the shared HttpHeader token from the stored
 * token when the token is empty. It then copies the list-level ops onto subjects that have none,
 * posts the result and advances the page. Any exception posts an empty BaseDto instead.
 */
package com.transsion.syvanix.ui.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.model.CategoryBean

import shorts.api.ShortsApiService
import ext.createJsonRequestBody
import headers.HttpHeader
import netclient.NetworkClient as ServiceCreator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryViewModel(application: Application): AndroidViewModel(application) {
    private val api by lazy { ServiceCreator.getInstance().create(ShortsApiService::class.java) }
    val categoryListLiveData by lazy { MutableLiveData<BaseDto<CategoryBean>>() }
    /**
     * Starts at 1 and moves forward only after a successful post, so a failed call asks for the
     * same page again on the next load.
     */
    private var page = 1
    private val perPage = 10
    
    fun loadCategories(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If the body helper returns null, the coroutine ends without posting anything, so
                // observers get no update at all.
                val params = JsonObject().also {
                    it.addProperty("type", type)
                    it.addProperty("page", page)
                    it.addProperty("perPage", perPage)
                }.toString().createJsonRequestBody() ?: return@launch
                
                // Fall back to the stored token while none is set
                if (TextUtils.isEmpty(HttpHeader.token)) {
                    HttpHeader.token = HttpHeader.storedToken
                }
                val result = api.getGenreTop(HttpHeader.token, params)
                
                // 给每个item设置ops
                val cs = result.data
                if (cs != null) {
                    // Only subjects whose ops are null or empty take cs.ops, and a category with a
                    // null subject is skipped by the safe calls.
                    cs.list?.forEach { category ->
                        if (category.subject?.ops.isNullOrEmpty()) category.subject?.ops = cs.ops
                    }
                }
                categoryListLiveData.postValue(result)
                page ++
            } catch (e: Exception) {
                categoryListLiveData.postValue(BaseDto())
                e.printStackTrace()
            }
        }
    }
}
