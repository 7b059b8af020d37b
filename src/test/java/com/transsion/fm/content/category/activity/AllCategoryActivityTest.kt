package com.transsion.fm.content.category.activity

import android.content.Intent
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The all-categories page hosts the category list for the navi page its route names, with the operate id it came from. */
@RunWith(RobolectricTestRunner::class)
class AllCategoryActivityTest {

    @Test
    fun hostsTheListOfTheRoutedNaviPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllCategoryActivity::class.java)
            .putExtra("opId", "op-3").putExtra("id", "navi-1").putExtra("ops", "ops-a")
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllCategoryFragment>().single()
        assertEquals("navi-1", fragment.categoryId)
        assertEquals("op-3", fragment.opId)
        assertEquals("ops-a", fragment.ops)
        assertEquals(fragment.getAdapter(), fragment.binding!!.contentList.adapter)
    }
}
