/*
 * Requests the navigation page for an optional category id through the category network API and
 * publishes its data to a LiveData, or null if the request fails. Before the request, the shared
 * cached host value is filled from its default if it is empty.
 */
package com.transsion.fm.content.category.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.text.TextUtils
import app.category.CategoryApi
import com.transsion.base.BaseViewModelExt
import com.transsion.fm.content.category.bean.AllCategoryEntity
import constants.CategoryConstants
import ads.util.ServiceLocator

class AllCategoryViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ServiceLocator.getInstance().getNetService(CategoryApi::class.java)
    /**
     * Created on first access; observers get the page data, or null both when the response has no
     * data and when the request fails.
     */
    val allCategoryList by lazy { MutableLiveData<AllCategoryEntity?>() }

    fun loadAllCategories(categoryId: String?) {
        BaseViewModelExt.launch(viewModelScope, {
            // The navi page is asked for the current host, as the category detail page does.
            if (TextUtils.isEmpty(CategoryConstants.cachedValue)) {
                CategoryConstants.cachedValue = CategoryConstants.defaultValue.value
            }
            allCategoryList.value = repository.getNaviPage(CategoryConstants.cachedValue, categoryId).data
        }, {
            allCategoryList.value = null
        })
    }
}
