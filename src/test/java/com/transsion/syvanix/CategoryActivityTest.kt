/*
 * Opens CategoryActivity with no extras and checks the defaults its CategoryFragment receives:
 * showType "1" and no category_type. It then waits until two drama titles appear on screen. After
 * letting time pass, it taps the page's back arrow and expects the activity to finish.
 */
package com.transsion.syvanix

import android.content.Intent
import android.os.Looper
import com.daldalia.xradio.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The short-drama genre page, opened without route values, shows the genre's top dramas (content server stand-in) in its default row style; back closes it. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun showsTheGenreTopAndBackCloses() {
        // The intent carries no extras, so every value the page gets must come from defaults.
        val activity = Robolectric.buildActivity(CategoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)).setup().get()

        // single fails if the activity hosts no CategoryFragment or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertEquals("1", page.requireArguments().getString("showType"))
        assertNull(page.requireArguments().getString("category_type"))
        // The joined screen text is also the assert message, so a failure shows what was actually
        // on screen.
        val text = ScreenText.waitFor(activity.window.decorView, "The Heir Returns", "Love in Lagos")
        assertTrue(text, text.contains("The Heir Returns") && text.contains("Love in Lagos"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past a double-tap guard
        (page.binding as app.binding2.CategoryBinding).ivBack.performClick()
        // The back tap must finish the activity itself, not just pop the fragment.
        assertTrue(activity.isFinishing)
    }
}
