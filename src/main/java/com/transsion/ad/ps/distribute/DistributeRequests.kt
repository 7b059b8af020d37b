package com.transsion.ad.ps.distribute

import com.tn.lib.net.bean.BaseDto
import config.CategoryConstants
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import user.login.api.LoginApi

/**
 * Code requests that go to the app's own content host (not the phone sign-in's SMS host): the code
 * for an e-mail sign-in.
 */
object DistributeRequests {
    /** Asks the content host to send a sign-in code for the account in [body]. */
    @JvmStatic
    fun requestSmsCode(api: LoginApi, body: RequestBody): Observable<BaseDto<String>> {
        return api.getSmsCode(body, CategoryConstants.requestHost())
    }
}
