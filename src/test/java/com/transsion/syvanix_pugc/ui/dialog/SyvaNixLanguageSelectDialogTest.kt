/*
 * Shows SyvaNixLanguageSelectDialog in a host activity and fills its adapter with English
 * (selected) and Hausa. It lays out the list so rows exist, taps the Hausa row and expects
 * onLanguageSelected to receive only Hausa.
 */
package com.transsion.syvanix_pugc.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.transsion.syvanix.bean.DubsInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language sheet hands the language tapped, when it isn't the selected one, to its onLanguageSelected. */
@RunWith(RobolectricTestRunner::class)
class SyvaNixLanguageSelectDialogTest {

    @Test
    fun tappingAnotherLanguageHandsItOn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = SyvaNixLanguageSelectDialog()
        val picked = ArrayList<String?>()
        sheet.onLanguageSelected = { picked.add(it.lanName) }
        // Idling lets the show transaction run, so the sheet's binding and adapter exist.
        sheet.show(host.supportFragmentManager, "language")
        shadowOf(Looper.getMainLooper()).idle()

        sheet.adapter!!.setList(listOf(
            DubsInfo().apply { lanName = "English"; isSelected = true },
            DubsInfo().apply { lanName = "Hausa" }))
        val list = sheet.binding!!.recycler
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 1 is Hausa, the unselected entry.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Exactly one hand-off is expected, with the tapped name.
        assertEquals(listOf("Hausa"), picked)
    }
}
