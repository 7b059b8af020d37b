package com.transsion.fm.login.phone

import user.login.api.LoginApi

/** The sign-in view model under the name the code-request step reads it by. */
typealias PhoneLoginModel = LoginPhoneViewModel

/** The sign-in service ([LoginPhoneViewModel.getApiService]) under the name the code-request step uses. */
fun LoginPhoneViewModel.getApi(): LoginApi = getApiService()
