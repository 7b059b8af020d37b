package com.transsion.fm.login.phone

import com.transsion.fm.login.api.bean.Country

/** A phone number picked from the device's hint, split into its sign-in country and national number. */
class PhoneCheckResultBean(val country: Country?, val phone: String)
