package com.transsion.syvanix_pugc.base.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import mv.LocaleHolder

/**
 * BroadcastReceiver to listen for language changes
 */
class LocaleChangedReceiver1 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Get language code from intent extras
        val languageCode = intent.getStringExtra("key.string.language")

        // Apply the new language while keeping the current country
        val holder = LocaleHolder.lazyInstance.value
        val country = holder.locale.country
        // languageCode is null when the extra is absent, and it is passed to applyLocale
        // unchanged.
        holder.applyLocale(languageCode, country, false)
    }
}
