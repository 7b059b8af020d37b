/*
 * Loads the country list in the background, sorts it, and builds the alphabetical index for a
 * country picker. The screen observes countries and indexLetters. A tap on an index letter goes
 * through scrollToIndex, which looks the letter up in indexMap and posts the matching position to
 * scrollPosition, so taps made before loading finishes do nothing. A picked country is wrapped in
 * an Event in selectedCountry.
 */
package com.transsion.fm.login.country

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.fm.login.api.bean.Country
import events.Event
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sdk.SdkHelper

class SelectCountryViewModel(application: Application) : AndroidViewModel(application) {

    val countries = MutableLiveData<ArrayList<Country>?>()

    val indexLetters = MutableLiveData<ArrayList<String?>?>()

    /**
     * Maps each index letter to the position of the first country under it in the sorted list. It
     * stays null until loading fills it, and also stays null when the list is empty.
     */
    var indexMap: HashMap<String?, Int?>? = null
    val loadState = MutableLiveData<Any?>()
    val errorState = MutableLiveData<Any?>()

    /** The chosen country, taken once by the screen, which returns it to its caller. */
    val selectedCountry = MutableLiveData<Event<Country>?>()

    /** List position that the index bar asks the list to show at its top. */
    val scrollPosition = MutableLiveData<Int?>()

    fun selectCountry(country: Country) {
        selectedCountry.value = Event(country)
    }

    /** A letter of the index bar scrolls to the first country under it; "#" to the last one. */
    fun scrollToIndex(letter: String) {
        indexMap?.get(letter)?.let { scrollPosition.value = it }
    }

    init {
        // This runs off the main thread, so results are published with postValue rather than
        // value.
        viewModelScope.launch(Dispatchers.Default) {
            if (SdkHelper.instance == null) {
                SdkHelper.instance = SdkHelper()
            }
            val list: ArrayList<Country> = SdkHelper.loadCountries(getApplication<Application>())
            list.sortWith { first, second -> compareValues(first.country, second.country) }
            // An empty list posts null letters and leaves both countries and indexMap unset.
            if (list.isEmpty()) {
                indexLetters.postValue(null)
                return@launch
            }
            if (indexMap == null) {
                indexMap = HashMap<String?, Int?>()
            }
            var index = 0
            val indexLetters = ArrayList<String?>()
            for (country in list) {
                // Countries with an empty name get no letter but still count toward positions. For
                // the sorted names Albania, Algeria and Brazil, the loop maps A to 0 and B to 2,
                // and only Albania and Brazil get country.index set.
                val currentFirst =
                    if (TextUtils.isEmpty(country.country)) null else country.country.substring(0, 1)
                        .uppercase(Locale.getDefault())
                if (TextUtils.isEmpty(currentFirst)
                    || (indexLetters.contains(currentFirst))
                ) {
                    index++
                    continue
                }
                country.index = currentFirst
                indexMap!!.put(currentFirst, (index))
                indexLetters.add(currentFirst)
                index++
            }

            // "#" points at the last country
            index--
            indexLetters.add("#")
            indexMap!!.put("#", index)
            if (!list.isEmpty()) {
                countries.postValue(list)
            }
            this@SelectCountryViewModel.indexLetters.postValue(indexLetters)
        }
    }
}
