package com.transsion.fm.content.category.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.daldalia.xradio.ScreenText
import com.transsion.base.widgets.R
import com.transsion.fm.content.category.activity.CategoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The category detail asks the server for the category; when the server can't give it (the content server's
 * stand-in holds no such category page and answers 404) the loading bar goes and the list shows an error with a retry.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailFragmentTest {

    @Test
    fun unreachableServerShowsTheErrorWithRetry() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java).putExtra("id", "cat-12")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()
        val retry = activity.getString(R.string.base_error_retry)

        var text = ""
        for (i in 0 until 200) {
            text = ScreenText.of(activity.window.decorView)
            if (text.contains(retry)) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(text, text.contains(retry))
        assertEquals(View.GONE, fragment.binding!!.loadingBar.visibility)
    }
}
