package com.transsion.fm.login.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.login.binding.LoginActivityBinding
import app.storage.DefaultMmkvHolder
import com.transsion.base.BasePageActivity
import com.transsion.fm.login.constant.LoginType
import com.transsion.fm.login.email.LoginEmailFragment
import com.transsion.fm.login.phone.LoginPhoneFragment

/**
 * The sign-in screen: hosts the phone tab or the e-mail tab, starting with the way the user last
 * signed in ("login_last_login_type", written on each sign-in), and switches between them. Where
 * the sign-in started ("source") goes on to the tab.
 */
class LoginActivity : BasePageActivity<LoginActivityBinding>() {

    @JvmField var source: String? = null
    @JvmField var loginType: LoginType = LoginType.PHONE

    override fun getViewBinding(): LoginActivityBinding = LoginActivityBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("source")
        if (savedInstanceState != null) return
        val last = DefaultMmkvHolder.getMmkv().getString("login_last_login_type", null)
        switchLoginType(if (last == "EMAIL") LoginType.EMAIL else LoginType.PHONE)
    }

    /** Shows the tab of [type] in place of the current one. */
    fun switchLoginType(type: LoginType) {
        loginType = type
        val tab: Fragment = if (type == LoginType.EMAIL) LoginEmailFragment() else LoginPhoneFragment()
        tab.arguments = Bundle().apply { putString("source", source) }
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, tab)
            .commitAllowingStateLoss()
    }
}
