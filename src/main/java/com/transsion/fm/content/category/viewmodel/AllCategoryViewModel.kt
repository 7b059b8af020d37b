package com.transsion.fm.content.category.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.category.CategoryApi
import com.transsion.base.BaseViewModelExt
import ads.util.ServiceLocator

class AllCategoryViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ServiceLocator.getInstance().getNetService(CategoryApi::class.java)
    val allCategoryList by lazy { MutableLiveData<List<CategoryContent?>?>() }

    /**
     * The error block posts null, the same value a response without data gives, so observers
     * cannot tell the two cases apart.
     */
    fun getAllCategoryList(categoryId: String) {
        BaseViewModelExt.launch(viewModelScope, {
            allCategoryList.value = repository.getAllCategoryList(categoryId).data
        }, {
            allCategoryList.value = null
        })
    }
}
