package com.transsion.syvanix.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daldalia.xradio.ScreenText
import com.transsion.syvanix.R
import com.transsion.syvanix.ui.dialog.SyvaNixDownloadResDialog
import com.transsion.syvanix.ui.fragment.PlayListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The play-list page shows the dramas of the list it is opened for (content server stand-in), under the list's label,
 * each with its download button, which opens the drama's download dialog; its back arrow closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayListActivityTest {

    @Test
    fun showsTheListsDramasAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayListActivity::class.java)
            .putExtra("label", "Weekend binge").putExtra("category", "drama")
            .putExtra("recType", "rec-2").putExtra("topIds", "s1,s2").putExtra("tab_id", 4)
        val activity = Robolectric.buildActivity(PlayListActivity::class.java, intent).setup().get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<PlayListFragment>().single()
        assertEquals("drama", page.category)
        assertEquals("s1,s2", page.topIds)
        assertEquals(4, page.tabId)
        val text = ScreenText.waitFor(activity.window.decorView, "Love in Lagos", "The Heir Returns")
        assertTrue(text, text.contains("Weekend binge") && text.contains("Love in Lagos") && text.contains("The Heir Returns"))
        assertFalse(text, text.contains("Campus Secrets"))
        assertTrue(text, text.contains("Download"))

        // A drama's download button opens its download dialog on the download page, which shows the drama; its
        // close button closes the dialog.
        val binding = page.binding as app.binding2.PlayListBinding2
        val row = binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val title = row.findViewById<TextView>(R.id.tv_title).text.toString()
        row.findViewById<View>(R.id.ll_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("download") as SyvaNixDownloadResDialog
        val sheet = ScreenText.waitFor(dialog.requireDialog().window!!.decorView, title)
        assertTrue(sheet, sheet.contains(title))
        dialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)

        binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
