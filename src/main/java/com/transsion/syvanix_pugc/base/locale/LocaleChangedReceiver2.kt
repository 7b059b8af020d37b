package com.transsion.syvanix_pugc.base.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import mv.LocaleHolder

/**
 * BroadcastReceiver to listen for language changes
 */
class LocaleChangedReceiver2 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Get language code from intent extras
        val languageCode = intent.getStringExtra("key.string.language")

        // Apply the new language while keeping the current country
        val holder = LocaleHolder.lazyInstance.value
        val country = holder.locale.country
        // The country comes from the holder's locale before the call, so only the language part is
        // replaced.
        holder.applyLocale(languageCode, country, false)
    }
}
