package com.transsion.fm.login.login

import app.analytics4.AnalyticsReporter

/**
 * Run on AnalyticsReporter's executor once a sign-in or sign-up has succeeded: reports the user's
 * type and id with the login page's "login_success" event.
 */
class LoginUserReport(private val userType: Int, private val userId: String?) : Runnable {
    override fun run() {
        val params = HashMap<String, String?>()
        params["user_type"] = userType.toString()
        params["user_id"] = userId
        AnalyticsReporter.report("login", "login_success", params)
    }
}
