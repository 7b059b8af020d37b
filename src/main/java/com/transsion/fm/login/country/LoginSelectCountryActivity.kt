package com.transsion.fm.login.country

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.login.binding.LoginSelCountryBinding
import com.transsion.base.BasePageActivity
import com.transsion.syvanix.ui.widget.ChoiceListAdapter

/**
 * Country picker of the phone sign-in screens: a list of countries with an index bar. The chosen
 * country goes back to the caller as the "countryCode" extra (see CountryActionHandler, which
 * handles each observed value).
 */
class LoginSelectCountryActivity : BasePageActivity<LoginSelCountryBinding>() {

    @JvmField var countryAdapter: ChoiceListAdapter? = null
    @JvmField var itemClickListener: ActivityClickListener? = null

    override fun getViewBinding(): LoginSelCountryBinding = LoginSelCountryBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[SelectCountryViewModel::class.java]
        itemClickListener = ActivityClickListener(vm)
        binding.btnBack.setOnClickListener { finish() }
        binding.sideBar.setOnIndexSelectedListener { letter -> vm.scrollToIndex(letter) }
        vm.countries.observe(this) { CountryActionHandler(this, 0).invoke(it) }
        vm.indexLetters.observe(this) { CountryActionHandler(this, 1).invoke(it) }
        vm.selectedCountry.observe(this) { CountryActionHandler(this, 2).invoke(it) }
        vm.scrollPosition.observe(this) { CountryActionHandler(this, 3).invoke(it) }
    }

    companion object {
        @JvmField
        val stableMarker = 0
    }
}
