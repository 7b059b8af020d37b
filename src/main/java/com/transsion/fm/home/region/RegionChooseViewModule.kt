/*
 * Fetches the region list for the current country from RadioRegionApi and publishes the payload
 * through regionsState.
 */
package com.transsion.fm.home.region

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.net.api.RadioRegionApi
import com.transsion.base.common.data.bean.Region
import constants.CategoryConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.util.ServiceLocator

class RegionChooseViewModule(application: Application) : AndroidViewModel(application) {

    val service = ServiceLocator.instance().create(RadioRegionApi::class.java)

    /** The server's regions answer: the dialog lists its regions, the Radio tab keeps its located region. */
    val regionsState by lazy { MutableLiveData<Region?>() }

    fun getList() {
        // Runs on Dispatchers.IO in a scope of its own, so postValue is used to hand the result to
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An empty country code is replaced by the default and written back to the shared
                // CategoryConstants, so later readers see the same code.
                if (TextUtils.isEmpty(CategoryConstants.countryCode)) {
                    CategoryConstants.countryCode = CategoryConstants.defaultCountryCode
                }
                val countryCode = CategoryConstants.countryCode
                val dto = service.getRadioRegions(countryCode)
                // Only code "0" posts; any other code or an exception leaves regionsState at its
                // previous value.
                if (dto.code == "0") {
                    regionsState.postValue(dto.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
