package com.transsion.fm.login.country

import com.transsion.fm.login.api.bean.Country

/**
 * Row click target of the country picker's list: the tapped country becomes the picker's
 * selection, which the screen then returns to its caller.
 */
class ActivityClickListener(private val viewModel: SelectCountryViewModel) {

    fun onItemClick(country: Country) {
        viewModel.selectCountry(country)
    }
}
