package com.transsion.fm.login.phone

import app.sdk.SdkHelper
import com.blankj.utilcode.util.Utils

/** Splits a picked phone number ("+2348012345678") into country and national number. */
object PhoneNumberHelper {
    /**
     * The sign-in country whose calling code starts the number (the longest that matches), and the
     * digits after it. A number without "+" keeps all its digits and no country.
     */
    @JvmStatic
    fun check(number: String): PhoneCheckResultBean {
        val trimmed = number.trim()
        val digits = trimmed.filter { it.isDigit() }
        if (!trimmed.startsWith("+")) return PhoneCheckResultBean(null, digits)
        val country = SdkHelper.loadCountries(Utils.getApp())
            .filter { !it.code.isNullOrEmpty() && digits.startsWith(it.code) }
            .maxByOrNull { it.code.length }
            ?: return PhoneCheckResultBean(null, digits)
        return PhoneCheckResultBean(country, digits.substring(country.code.length))
    }
}

/** Splits a picked number and posts its country and national number (checkPhoneNumBlock); callers run it off the main thread. */
fun LoginPhoneViewModel.queryPhoneNum(number: String) = checkPhoneNumBlock(this, number)
