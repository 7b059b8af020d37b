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

/** The online-radio sub page hosts the station list of the genre its route names, under the routed title. */
@RunWith(RobolectricTestRunner::class)
class SubOnlineFMActivityTest {

    @Test
    fun hostsTheRoutedListUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubOnlineFMActivity::class.java)
            .putExtra("tabId", 3).putExtra("title", "Local stations").putExtra("id", "genre-5").putExtra("opId", "op-7")
        val activity = Robolectric.buildActivity(SubOnlineFMActivity::class.java, intent).setup().get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubOnlineFMFragment>().single()
        assertEquals("genre-5", page.requireArguments().getString("id"))
        assertEquals(3, page.requireArguments().getInt("tabId"))
        val text = ScreenText.of(activity.window.decorView)
        assertTrue(text, text.contains("Local stations"))
    }
}
