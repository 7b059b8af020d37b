package com.transsion.fm.login.phone

/** The sign-in view model under the name the code-request step reads it by. */
typealias PhoneLoginModel = LoginPhoneViewModel
