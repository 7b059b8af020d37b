/*
 * Serialises a profile edit to JSON, sends it through ProfileRepository, and posts the outcome as
 * true or false on resultLiveData for the fragment to observe.
 */
package com.transsion.fm.me.edit

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.BaseViewModel
import com.transsion.fm.me.data.RequstUserEntity
import ext.createJsonRequestBody
import constants.CategoryConstants
import kotlinx.coroutines.launch
import repository.ProfileRepository

class ProfileEditViewModel : BaseViewModel() {

    private val lazyRepository by lazy { ProfileRepository() }

    val resultLiveData = MutableLiveData<Boolean>()

    fun editProfile(entity: RequstUserEntity) {
        viewModelScope.launch {
            // runCatching turns any exception from serialisation or the request into a false
            // result.
            runCatching {
                val gson = GsonUtils.toJson(entity)
                val body = gson.createJsonRequestBody()
                // If no body is built, nothing is posted, and the fragment's loading is then
                // cleared only by its timeout.
                if (body != null) {
                    val repository = lazyRepository
                    // An empty CategoryConstants.id is filled from defaultId before use and stays
                    // set for later calls.
                    if (TextUtils.isEmpty(CategoryConstants.id)) {
                        CategoryConstants.id = CategoryConstants.defaultId.value
                    }
                    repository.editUserInfo(CategoryConstants.id, body)
                    // viewModelScope runs on the main dispatcher, so setting value directly is
                    // allowed here.
                    resultLiveData.value = true
                }
            }.onFailure { error->
                error.printStackTrace()
                resultLiveData.value = false
            }
        }
    }
}
