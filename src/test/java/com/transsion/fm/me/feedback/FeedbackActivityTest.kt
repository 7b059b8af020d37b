package com.transsion.fm.me.feedback

import com.google.gson.Gson
import com.transsion.fm.me.feedback.model.FbDataModel
import com.transsion.fm.me.feedback.sender.FeedbackSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Feedback (the Me tab's feedback row, no order or feedback id): a draft the sender kept after a failed
 * send is put back into the question and e-mail fields, and submit is enabled.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun keptDraftIsRestoredIntoTheForm() {
        val draft = FbDataModel("listener@example.org", "The sleep timer stops the radio a minute early.", null, null)
        FeedbackSender.mmkv.value.encode("key_failed_json", Gson().toJson(draft))

        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

        assertEquals("The sleep timer stops the radio a minute early.", activity.binding.questionET.text.toString())
        assertEquals("listener@example.org", activity.binding.emailET.text.toString())
        assertTrue(activity.binding.submitTV.isEnabled)
    }
}
