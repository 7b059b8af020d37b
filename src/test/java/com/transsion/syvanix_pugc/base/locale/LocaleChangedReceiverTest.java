/*
 * Seeds the shared LocaleHolder with en-NG. It then has both language-change receivers deliver a
 * new language in "key.string.language". Each delivery must replace only the language and keep the
 * NG country, and an intent without that extra changes nothing.
 */
package com.transsion.syvanix_pugc.base.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import mv.LocaleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language-change receivers set the holder's language and keep its country. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangedReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bothReceiversReplaceTheLanguageAndKeepTheCountry() {
        // The holder is a lazily created shared instance, so this test sets its starting locale
        // itself.
        LocaleHolder holder = LocaleHolder.lazyInstance.getValue();
        holder.applyLocale("en", "NG", true);

        new LocaleChangedReceiver1().onReceive(context,
                new Intent().putExtra("key.string.language", "fr"));
        // "fr" replaces "en" while NG stays.
        assertEquals(new Locale("fr", "NG"), holder.getLocale());

        new LocaleChangedReceiver2().onReceive(context,
                new Intent().putExtra("key.string.language", "ha"));
        // The second receiver builds on the first one's result: ha-NG.
        assertEquals(new Locale("ha", "NG"), holder.getLocale());

        // Without the extra the language stays as it was.
        new LocaleChangedReceiver1().onReceive(context, new Intent());
        assertEquals(new Locale("ha", "NG"), holder.getLocale());
    }
}
