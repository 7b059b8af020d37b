/*
 * Looks up the country whose MCC equals the first three characters of a code and posts it, or
 * null, to the view model's countryCode.
 */
package com.transsion.fm.login.phone

import android.app.Application
import app.sdk.SdkHelper
import com.transsion.fm.login.api.bean.Country

internal fun getCountryBlock(viewModel: LoginPhoneViewModel, spCode: String?) {
    // The first three characters of the code are matched against each country's MCC, searching from the end
    var result: Country? = null

    // A null code or one shorter than three characters skips the lookup, so null is posted.
    if (spCode != null && spCode.length >= 3) {
        val mmc = spCode.substring(0, 3)

        if (SdkHelper.instance == null) {
            SdkHelper.instance = SdkHelper()
        }
        val context = viewModel.getApplication<Application>()
        val countryList: ArrayList<Country> = SdkHelper.loadCountries(context)
        if (countryList.isNotEmpty()) {
            // The iterator starts at size and walks backwards, so when several countries share an
            // MCC the last one in the list wins.
            val iterator = countryList.listIterator(countryList.size)
            while (iterator.hasPrevious()) {
                val country = iterator.previous()
                if (mmc == country.mcc) {
                    result = country
                    break
                }
            }
        }
    }

    // Posts even when nothing matched, which replaces any earlier country with null.
    viewModel.countryCode.postValue(result)
}
