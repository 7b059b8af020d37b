package com.transsion.syvanix.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.syvanix.SyvaNixEntry
import com.daldalia.xradio.ScreenText
import com.therouter.InnerTheRouterTrojan
import com.therouter.setContext
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.therouter.router.initedRouteMap
import com.transsion.syvanix.ui.activity.SyvaNixListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The short-drama tab's drama list loads its channel's filters and the dramas that pass them (content server stand-in);
 * a picked genre narrows the list, and a drama's poster opens its page (/shorts/detail) for that drama.
 */
@RunWith(RobolectricTestRunner::class)
class MovieFragmentTest {

    @Test
    fun filtersNarrowTheListAndADramaOpensItsPage() {
        Robolectric.setupContentProvider(InnerTheRouterTrojan::class.java, "com.daldalia.xradio.therouter.TheRouterTrojan")
        for (i in 0 until 100) {
            if (initedRouteMap) break
            Thread.sleep(50)
        }
        // The router keeps the first application it saw, and opens pages from the tracked activities; a process
        // starts with none, and Robolectric makes a new application per test.
        setContext(RuntimeEnvironment.getApplication())
        ActivityLifecycleManager.activities.clear()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The short-drama tab, as the main screen's SyvaNixTab makes it, hosts the drama list.
        val page = SyvaNixEntry().createTabFragment(7, "SyvaNixTab", true)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val root = host.window.decorView

        var text = ScreenText.waitFor(root, "Love in Lagos", "The Heir Returns")
        assertTrue(text, text.contains("Love in Lagos") && text.contains("The Heir Returns") && text.contains("All"))

        // The genre filter shows its first value ("All"); picking "Romance" asks for the romances only.
        clickText(root, "All")
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Romance")
        for (i in 0 until 200) {
            text = ScreenText.of(root)
            if (!text.contains("The Heir Returns")) break
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertTrue(text, text.contains("Love in Lagos"))
        assertFalse(text, text.contains("The Heir Returns"))

        clickText(root, "Love in Lagos")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SyvaNixListActivity::class.java.name, started.component!!.className)
        assertEquals("sd-1", started.getStringExtra("id"))
    }

    /** Clicks the shown text's view, or the nearest parent that takes clicks (a list row). */
    private fun clickText(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" in " + ScreenText.of(root))
        while (view != null && !view.hasOnClickListeners()) {
            view = view.parent as? View
        }
        view!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }
}
