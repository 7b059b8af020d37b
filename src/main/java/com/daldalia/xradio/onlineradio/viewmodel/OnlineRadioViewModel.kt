/*
 * Sends radio-catalog requests through one lazily created OnlineRadioRepository and turns each
 * reply into a value on a MutableLiveData kept for that request kind, which observers read. Each
 * load method passes an anonymous ApiCallback whose onSuccess unwraps ResponseData, checks
 * isSuccess and result, and posts Resource(false), Resource(true) with no data, or Resource(true,
 * data) with the total where paged. Three queries forward onCacheSuccess into onSuccess, so cached
 * and network replies share one path. All posting uses setValue, which LiveData allows only on the
 * main thread, so callbacks must arrive there.
 */
package com.daldalia.xradio.onlineradio.viewmodel

import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.onlineradio.bean.OnlineRadioCountryBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseLocalBean
import com.transsion.bean.LiveStreamInfo
import unnamed.ApiResponse
import unnamed.OnlineRadioRepository
import unnamed.RequestCacheHelper
import unnamed.Resource
import androidx.lifecycle.ViewModel
import unnamed.NetworkUtils
import unnamed.ToastUtils
import androidx.lifecycle.MutableLiveData

class OnlineRadioViewModel : ViewModel() {
    /**
     * Created on first access, so the first load call builds it, and every request method then
     * shares this instance.
     */
    val repository by lazy { OnlineRadioRepository() }
    val categoryListLiveData = MutableLiveData<Resource<List<OnlineRadioResponseCategoryBean>>>()
    val recommendListLiveData = MutableLiveData<Resource<List<LiveStreamInfo>>>()
    /**
     * Holds the whole OnlineRadioResponseLocalBean from queryLocalRadio, whereas localListLiveData
     * below holds only the localRadio list pulled out by loadLocalRadio.
     */
    val localRadioLiveData = MutableLiveData<Resource<OnlineRadioResponseLocalBean>>()
    val userListLiveData = MutableLiveData<Resource<List<LiveStreamInfo>>>()

    val localListLiveData = MutableLiveData<Resource<List<LiveStreamInfo>>>()
    val collectResultLiveData = MutableLiveData<Resource<String>>()
    val countryListLiveData = MutableLiveData<Resource<List<OnlineRadioCountryBean>>>()
    /**
     * These two hold bare values, not Resource, and are set only from a non-null result; no shown
     * error path writes them.
     */
    val collectedLiveData = MutableLiveData<Boolean>()
    val countLiveData = MutableLiveData<Int>()
    val radioDetailLiveData = MutableLiveData<Resource<LiveStreamInfo>>()


    fun loadRecommend(){
        repository.recommend(object : ApiCallback<ResponseData<List<LiveStreamInfo>?>?>() {
            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>?>?>?) {
                super.onCacheSuccess(response)
                // Only replies that isFromCache reports as cached are forwarded, so cached data
                // goes through the same checks as network data.
                if (!RequestCacheHelper.isFromCache(response)) return
                onSuccess(response)
            }

            override fun onSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>?>?>?) {
                response?.data?.let {
                    // A reply with isSuccess false and one with a null or empty list both post
                    // Resource(true) without data; a null body posts nothing.
                    if (!it.isSuccess || it.result.isNullOrEmpty()){
                        recommendListLiveData.setValue(Resource(true))
                        return
                    }
                    val result = it.result
                    recommendListLiveData.setValue(
                        Resource(true, result))
                }
            }
        })
    }

    /**
     * categoryType and categoryId default to -1 and pageSize to 20, while pageNo must be given:
     * queryLocalRadio(pageNo = 1) asks for page 1 of 20 with both ids -1.
     */
    fun queryLocalRadio(categoryType:Int = -1, categoryId:Long = -1, pageNo:Int, pageSize:Int = 20){
        repository.categoryRadios(categoryType, categoryId, pageNo, pageSize, object : ApiCallback<ResponseData<OnlineRadioResponseLocalBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<OnlineRadioResponseLocalBean>>?) {
                response?.data?.let{
                    if(!it.isSuccess){
                        localRadioLiveData.setValue(Resource(false))
                        return
                    }
                    // A non-null result is posted together with it.total; a null result posts
                    // Resource(true) alone.
                    it.result?.let { result ->
                        localRadioLiveData.setValue(
                            Resource(true, result, it.total))
                    } ?: localRadioLiveData.setValue(Resource(true))
                }
            }

            // After the base onError runs, errors post Resource(false), the same value an
            // isSuccess false reply gives.
            override fun onError(response: ApiResponse<ResponseData<OnlineRadioResponseLocalBean>>?) {
                super.onError(response)
                localRadioLiveData.setValue(Resource(false))
            }
        })
    }

    fun queryOnlineCategoryList(parentId: Long = -1){
        repository.categories(parentId, object : ApiCallback<ResponseData<List<OnlineRadioResponseCategoryBean>?>?>() {
            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<OnlineRadioResponseCategoryBean>?>?>?) {
                super.onCacheSuccess(response)
                if (!RequestCacheHelper.isFromCache(response)) return
                onSuccess(response)
            }

            override fun onSuccess(response: ApiResponse<ResponseData<List<OnlineRadioResponseCategoryBean>?>?>?) {
                response?.data?.let {
                    // Three outcomes: isSuccess false posts Resource(false), a null or empty list
                    // posts Resource(true) without data, and otherwise the list itself is posted.
                    if (!it.isSuccess){
                        categoryListLiveData.setValue(Resource(false))
                        return
                    }
                    if (it.result.isNullOrEmpty()){
                        categoryListLiveData.setValue(Resource(true))
                        return
                    }
                    categoryListLiveData.setValue(
                        Resource(true, it.result))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<OnlineRadioResponseCategoryBean>?>?>?) {
                super.onError(response)
                categoryListLiveData.setValue(Resource(false))
            }
        })
    }

    fun loadCountries(){
        repository.countries(object : ApiCallback<ResponseData<List<OnlineRadioCountryBean>?>?>() {
            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<OnlineRadioCountryBean>?>?>?) {
                super.onCacheSuccess(response)
                if (!RequestCacheHelper.isFromCache(response)) return
                onSuccess(response)
            }

            override fun onSuccess(response: ApiResponse<ResponseData<List<OnlineRadioCountryBean>?>?>?) {
                response?.data?.let {
                    // Here an unsuccessful or empty reply posts nothing, so observers keep any
                    // earlier country list; only onError posts Resource(false).
                    if (!it.isSuccess || it.result.isNullOrEmpty()) return
                    countryListLiveData.setValue(
                        Resource(true, it.result))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<OnlineRadioCountryBean>?>?>?) {
                super.onError(response)
                countryListLiveData.setValue(Resource(false))
            }
        })
    }


    /**
     * 加载地区电台列表
     */
    fun loadLocalRadio(countryId: Long, pageNo: Int, pageSize: Int) {
        repository.localRadio(countryId, pageNo, pageSize, object : ApiCallback<ResponseData<OnlineRadioResponseLocalBean>?>() {

                override fun onSuccess(response: ApiResponse<ResponseData<OnlineRadioResponseLocalBean>?>?) {
                    response?.data?.let {
                        if (!it.isSuccess) {
                            localListLiveData.setValue(Resource(false))
                            return
                        }
                        // Emptiness is judged on result.localRadio, so a null result and one whose
                        // localRadio is null or empty both post Resource(true) without data.
                        if (it.result?.localRadio.isNullOrEmpty()) {
                            localListLiveData.setValue(Resource(true))
                            return
                        }
                        // Only the localRadio list is posted, with the total taken from the outer
                        // ResponseData rather than from the bean.
                        var result = it.result?.localRadio
                        localListLiveData.setValue(
                            Resource(true, result, it.total))
                    }
                }

                override fun onError(response: ApiResponse<ResponseData<OnlineRadioResponseLocalBean>?>?) {
                    super.onError(response)
                    localListLiveData.setValue(Resource(false))
                }
        })
    }

    fun setCollect(collectId: Int, isLike: Boolean) {
        repository.setCollect(collectId, isLike, object : ApiCallback<ResponseData<String>?>() {
            // Observers get Resource(false) before any toast is shown.
            override fun onError(response: ApiResponse<ResponseData<String>?>?) {
                super.onError(response)
                collectResultLiveData.setValue(Resource(false))
                // When NetworkUtils.b is false for the app instance the no_net string is shown, otherwise
                // the response message, or an empty one when absent.
                if (!NetworkUtils.isNetworkConnected(MainApp.getInstance())) {
                    ToastUtils.show(R.string.no_net)
                } else {
                    ToastUtils.show(response?.message?:"")
                }
            }
            // Success posts Resource(true) without reading the body, so a reply whose isSuccess is
            // false still counts as success here.
            override fun onSuccess(response: ApiResponse<ResponseData<String>?>?) {
               collectResultLiveData.setValue(Resource(true))
            }


        })
    }

    /**
     * 加载用户的电台列表
     */
    fun loadUserRadios(userId:Long, pageNo:Int, pageSize:Int){
        repository.userRadios(userId, pageNo, pageSize, object : ApiCallback<ResponseData<List<LiveStreamInfo>?>?>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>?>?>?) {
                response?.data?.let {
                    if(!it.isSuccess){
                        userListLiveData.setValue(Resource(false))
                        return
                    }
                    // isSuccess false posts Resource(false), a null or empty list posts
                    // Resource(true) alone, and otherwise the list goes out with it.total.
                    if(it.result.isNullOrEmpty()){
                        userListLiveData.setValue(Resource(true))
                        return
                    }
                    userListLiveData.setValue(
                        Resource(true, it.result, it.total))
                }

            }

            override fun onError(response: ApiResponse<ResponseData<List<LiveStreamInfo>?>?>?) {
                super.onError(response)
                userListLiveData.setValue(Resource(false))
            }
        })
    }

    fun checkCollected(collectId: Int) {
        repository.isCollected(collectId, object : ApiCallback<ResponseData<Boolean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Boolean>>?) {
                // Only a non-null Boolean result is posted; a null body or result leaves
                // collectedLiveData unchanged.
                response?.data?.result?.let {
                    collectedLiveData.setValue(it)
                }
            }

        })
    }

    fun loadPlayCount(radioId: Int) {
        repository.playCount(radioId, object : ApiCallback<ResponseData<Int>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Int>>?) {
                // let runs even on a null result, so the explicit null check is what keeps a null
                // count from being posted.
                response?.data?.result.let {
                    if (it != null) {
                        countLiveData.setValue(it)
                    }
                }
            }

        })
    }


    fun loadPlayInfo(playId:Int){
        repository.playInfo(playId, object : ApiCallback<ResponseData<LiveStreamInfo?>?>() {
            override fun onSuccess(response: ApiResponse<ResponseData<LiveStreamInfo?>?>?) {
                // Only a non-null LiveStreamInfo is posted, as Resource(true, info); a null body
                // or result posts nothing, and no onError override exists here.
                response?.data?.let { it ->
                    it.result?.let{
                        radioDetailLiveData.setValue(Resource(true, it))
                    }
                }


            }
        })
    }



}
