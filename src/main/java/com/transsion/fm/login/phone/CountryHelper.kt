package com.transsion.fm.login.phone

import app.sdk.SdkHelper
import com.blankj.utilcode.util.Utils
import com.transsion.fm.login.api.bean.Country

/** Finds the sign-in country of the phone's SIM. */
object CountryHelper {
    /**
     * The country whose mobile country code starts the SIM operator code (its first three digits,
     * e.g. "62130" gives 621); null for a short or unknown code.
     */
    @JvmStatic
    fun getCountryBySimOperator(simOperator: String?): Country? {
        if (simOperator == null || simOperator.length < 3) return null
        val mcc = simOperator.substring(0, 3)
        return SdkHelper.loadCountries(Utils.getApp()).firstOrNull { it.mcc == mcc }
    }
}
