/*
 * Opens the online-radio sub page with route extras, checks that the genre id reaches the
 * fragment's arguments, then waits for the routed title and two station names on screen.
 */
package com.transsion.fm.home.subpage.online

import android.content.Intent
import com.daldalia.xradio.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The online-radio sub page lists the stations of the genre its route names, under the routed title. */
@RunWith(RobolectricTestRunner::class)
class SubOnlineFMActivityTest {

    @Test
    fun listsTheGenresStationsUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubOnlineFMActivity::class.java)
            .putExtra("tabId", 3).putExtra("title", "Local stations").putExtra("id", "5").putExtra("opId", "op-7")
        val activity = Robolectric.buildActivity(SubOnlineFMActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubOnlineFMFragment>().single()
        // The intent's "id" extra, "5" here, is expected among the arguments of the page's single
        // SubOnlineFMFragment.
        assertEquals("5", page.requireArguments().getString("id"))

        // The text waitFor returns is both what the checks search and their failure message.
        val text = ScreenText.waitFor(activity.window.decorView, "Harbour FM", "Capital News 24")
        assertTrue(text, text.contains("Local stations"))
        assertTrue(text, text.contains("Harbour FM") && text.contains("Capital News 24"))
    }
}
