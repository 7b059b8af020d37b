package com.transsion.fm.content.category.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.daldalia.xradio.ScreenText
import com.transsion.base.widgets.R
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.content.category.activity.AllCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The category list asks the server for its navi page; when the server has no such page (the content server's
 * stand-in holds no navi page "navi-1") the loading bar goes and an error with a retry takes its place.
 */
@RunWith(RobolectricTestRunner::class)
class AllCategoryFragmentTest {

    @Test
    fun unreachableServerShowsTheErrorWithRetry() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllCategoryActivity::class.java).putExtra("id", "navi-1")
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllCategoryFragment>().single()
        val binding = fragment.binding!!

        for (i in 0 until 200) {
            if (binding.emptyView.childCount > 0) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, binding.loadingBar.visibility)
        assertTrue(binding.emptyView.getChildAt(0) is DefaultErrorView)
        val text = ScreenText.of(activity.window.decorView)
        assertTrue(text, text.contains(activity.getString(R.string.base_error_retry)))
    }
}
