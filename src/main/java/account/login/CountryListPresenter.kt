/*
 * Holds the country list for the country-selection screen and requests it from the server.
 * loadCountries posts the app id and the screen's language string to the country-list endpoint,
 * with a CountryCacheCallback for the reply. getCountries reads whatever countryData holds at that
 * moment, and returns null while it is unset.
 */
package account.login

import androidx.dynamicanimation.animation.BaseHolder
import app.account.PalmConfigHolder
import app.network.NetRequestSender
import country.CountryListView
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.login.view.CountrySelectActivity
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.CountryListReq

class CountryListPresenter(
    kind: Int, flag: Boolean
) : BaseHolder(kind, flag) {

    lateinit var view: CountryListView
    @JvmField var countryData: CountryData? = null

    fun getCountries(): ArrayList<*>? {
        return countryData?.countries
    }

    /**
     * Load country list from server
     */
    fun loadCountries() {
        // The cast throws unless target is a CountrySelectActivity, and the callback and sender
        // are both built around that activity.
        val act = target as CountrySelectActivity

        val callback = CountryCacheCallback(this, act)
        val sender = NetRequestSender(act)

        val param = CountryListReq()
        param.appId = PalmConfigHolder.palmConfig.appId
        param.language = act.resources.getString(R.string.xn_language)

        sender.postJson("/app/country/list", param, callback)
    }
}
