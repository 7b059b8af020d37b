/*
 * Splits a dialled number into a country and its local part. It skips the first character, finds
 * the first loaded country whose code matches the characters after it, and posts both the
 * remainder and that country to the view model.
 */
package com.transsion.fm.login.phone

import android.app.Application
import android.text.TextUtils
import app.sdk.SdkHelper
import com.transsion.fm.login.api.bean.Country

internal fun checkPhoneNumBlock(viewModel: LoginPhoneViewModel, phoneNum: String) {
    val context = viewModel.getApplication<Application>()

    // The shared helper is created lazily, before it loads countries.
    if (SdkHelper.instance == null) {
        SdkHelper.instance = SdkHelper()
    }

    val countryList = SdkHelper.loadCountries(context)

    // The first country whose code follows the leading character of the number
    var findCountry: Country? = null
    for (country in countryList) {
        val countryCodeLen = country.code?.length ?: 0
        // Skips any country whose code would run past the end of the number.
        if (phoneNum.length < 1 + countryCodeLen) continue
        val pre = phoneNum.substring(1, (1 + countryCodeLen))
        if (TextUtils.equals(pre, country.code)) {
            findCountry = country
            break
        }
    }

    findCountry?.let {
        // Example: "+861234" with code "86" gives "1234". When no country matches, nothing is
        // posted.
        val phone = phoneNum.substring(1 + it.code!!.length, phoneNum.length)
        viewModel.checkResult.postValue(phone)
        viewModel.countryCode.postValue(it)
    }
}
